/*
 * Gson type token for List<Map<String, Object>>, keeping the nested generic type at runtime.
 */
package app.printer;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class ReceiptListToken extends TypeToken<List<Map<String, Object>>> {

    public ReceiptListToken(PrintPresenter presenter) {
    }
}
