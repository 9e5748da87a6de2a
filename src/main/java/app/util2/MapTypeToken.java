/*
 * Captures the generic type Map<String, Object> so Gson can deserialize JSON objects into it
 * despite type erasure.
 */
package app.util2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class MapTypeToken extends TypeToken<Map<String,Object>> {
}
