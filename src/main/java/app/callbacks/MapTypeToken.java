/*
 * A Gson type token for Map<String, Object>; the constructor ignores its activity argument.
 */
package app.callbacks;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapTypeToken extends TypeToken<Map<String, Object>> {
    public MapTypeToken(LegacyZebraBluetoothActivity activity) {}
}
