package signin;

import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stands in for the sign-in screens of Google, Facebook and Huawei ID (Play services' sign-in hub,
 * Facebook's FacebookActivity, HMS Core's account kit), which can't run here. A run sets the person
 * they sign in with identity(...); answer(...) is what the screen started by the app hands back:
 * Facebook's login result with an access token for the login request, or the Google-shaped account
 * (id token, e-mail, names) that the app reads from the Google and Huawei ID screens. Tokens are
 * unsigned JWTs whose claims (iss google/facebook/huawei, sub, email, given_name, family_name) the
 * backend stand-in reads.
 */
public final class StandIn {

    public static String id;
    public static String email;
    public static String givenName;
    public static String familyName;

    /** The person the sign-in screens sign in with. */
    public static void identity(String id, String email, String givenName, String familyName) {
        StandIn.id = id;
        StandIn.email = email;
        StandIn.givenName = givenName;
        StandIn.familyName = familyName;
    }

    /** The result the sign-in screen that request started hands back once the person signs in. */
    public static Intent answer(Intent request) throws JSONException {
        if (request.getComponent() != null && request.getComponent().getClassName().equals("com.facebook.FacebookActivity")) {
            final LoginClient.Request login = request.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
            final AccessToken token = new AccessToken(token("facebook"), login.getApplicationId(), id, login.getPermissions(),
                    null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
            return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(login, token));
        }
        final JSONObject account = new JSONObject().put("id", id).put("obfuscatedIdentifier", id)
                .put("tokenId", token(HuaweiIdSignIn.HMS_CORE.equals(request.getPackage()) ? "huawei" : "google"))
                .put("email", email).put("givenName", givenName).put("familyName", familyName)
                .put("displayName", givenName + " " + familyName)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("grantedScopes", new JSONArray().put("email").put("profile"));
        return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    public static String token(String issuer) throws JSONException {
        final JSONObject claims = new JSONObject().put("iss", issuer).put("sub", id).put("email", email)
                .put("given_name", givenName).put("family_name", familyName);
        return encode("{\"alg\":\"none\"}") + "." + encode(claims.toString()) + ".";
    }

    static String encode(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
