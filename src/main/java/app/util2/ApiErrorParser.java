package app.util2;

import org.json.JSONArray;
import org.json.JSONObject;

import uh.f0_2;

public final class ApiErrorParser {
    public static final Companion Companion = new Companion();

    public static String extractFirstError(retrofit2.Response<?> response, String defaultMessage) {
        return Companion.extractFirstError$default(Companion, response, defaultMessage, null, 4);
    }

    public static final class Companion {
        public Companion() {
        }

        // Returns the first entry of the error body's "errors" array, or defaultMessage if it can't be read
        public static String extractFirstError$default(Companion companion, retrofit2.s_2 response, String defaultMessage, String fieldName, int mask) {
            String field;
            if ((mask & 4) != 0) {
                field = "errors";
            } else {
                field = null;
            }
            try {
                f0_2 errorBody = response.c;
                JSONArray errors = new JSONObject(errorBody.h()).getJSONArray(field);
                String string = errors.getString(0);
                defaultMessage = string;
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
            return defaultMessage;
        }
    }
}
