/*
 * Gson TypeToken capturing Map<String, Object> for generic parsing; the constructor argument is
 * unused.
 */
package app.callbacks;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class PrinterSettingsMapType extends TypeToken<Map<String, Object>> {

    public PrinterSettingsMapType(LegacyZebraBluetoothActivity hostActivity) {
    }
}
