package app.util2;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;

public final class ApiErrorParser {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        // Returns the first entry of the error body's "errors" array, or defaultMessage if it can't be read
        public static String extractFirstError$default(Companion companion, retrofit2.Response<?> response, String defaultMessage, String fieldName, int mask) {
            String field;
            if ((mask & 4) != 0) {
                field = "errors";
            } else {
                field = null;
            }
            try {
                ResponseBody errorBody = response.errorBody();
                JSONArray errors = new JSONObject(errorBody.string()).getJSONArray(field);
                String string = errors.getString(0);
                defaultMessage = string;
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            return defaultMessage;
        }
    }
}
