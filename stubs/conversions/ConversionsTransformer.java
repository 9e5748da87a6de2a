/*
 * Stand-in for the Facebook SDK's Conversions API gateway state (its credentials and its queue of
 * transformed events), which facebook-core keeps internal to its own module.
 */
package conversions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ConversionsTransformer {
    public static final Set<Integer> SUCCESS_CODES = new HashSet<>(Arrays.asList(200, 202));
    public static List<Map<String, Object>> events = new ArrayList<>();
    public static Config credentials;

    public static Config config() {
        if (credentials == null) throw new kotlin.UninitializedPropertyAccessException("credentials");
        return credentials;
    }

    public static final class Config {
        public final String baseUrl;
        public final String datasetId;
        public final String accessKey;

        public Config(String baseUrl, String datasetId, String accessKey) {
            this.baseUrl = baseUrl;
            this.datasetId = datasetId;
            this.accessKey = accessKey;
        }
    }
}
