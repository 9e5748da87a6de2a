/*
 * Stand-in for the Facebook SDK's Conversions API gateway response handling: a batch the gateway
 * could not take for now (429, 503, 504) goes back to the front of the queue.
 */
package conversions;

import java.util.List;
import java.util.Map;

public final class ResponseHandler {
    private final List<Map<String, Object>> batch;

    public ResponseHandler(List<? extends Map<String, ?>> batch) {
        this.batch = (List<Map<String, Object>>) (List<?>) batch;
    }

    public void invoke(String body, int code) {
        if (!ConversionsTransformer.SUCCESS_CODES.contains(code) && (code == 429 || code == 503 || code == 504)) {
            ConversionsTransformer.events.addAll(0, batch);
        }
    }
}
