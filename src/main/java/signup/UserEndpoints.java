/*
 * Builds the user mobile base URL from the shared API root.
 */
package signup;

import app.util2.ApiEndpoints;

public final class UserEndpoints {
    public static final String baseUrl = ApiEndpoints.baseUrl + "users/" + "mobile/";
}
