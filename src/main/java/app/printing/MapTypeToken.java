package app.printing;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapTypeToken extends TypeToken<Map<String, Object>> {
    // The task argument is not used.
    public MapTypeToken(ZebraZq310Printer.ZebraZq310ReportTask task) {}
}
