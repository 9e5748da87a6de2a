/*
 * The auth view model exchanges a third-party sign-in for a server session, choosing the endpoint
 * from authProvider. A 200 reply logs the provider's success event and passes the body to
 * handleSignInResponse. Any other reply, or any exception, sets the same error string resource.
 * UpdateTokenCoroutine wraps the call for launching.
 */
package app.onboarding

import app.api.AuthApi
import app.api.HuaweiApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.FacebookSignInRequest
import com.rentetor.rentetor.model.web.requests.GoogleSignInRequest
import com.rentetor.rentetor.model.web.requests.HuaweiSignInRequest
import com.rentetor.rentetor.model.web.requests.SignUpRequest

// Provider codes: "1" Facebook, "2" Google, "3" Huawei; anything else signs in with Google.
suspend fun AuthViewModel.updateToken(request: SignUpRequest?, token: String) {
    try {
        // The Google and Facebook branches cast the request to their own type. A null or
        // mismatched request therefore throws and ends up in the catch. The Huawei branch ignores
        // the request and builds its own from the token.
        val response = when (authProvider) {
            "2" -> AuthApi.Companion.getApi().signInWithGoogle(request as GoogleSignInRequest).await()
            "1" -> AuthApi.Companion.getApi().signInWithFacebook(request as FacebookSignInRequest).await()
            "3" -> HuaweiApi.Companion.getApi().signInWithHuawei(HuaweiSignInRequest().apply { this.token = token }).await()
            else -> AuthApi.Companion.getApi().signInWithGoogle(request as GoogleSignInRequest).await()
        }
        if (response.code() == 200) {
            // Only codes "1" to "3" log a success event, so a fallback Google sign-in with another
            // code logs nothing here.
            when (authProvider) {
                "1" -> analytics.logThirdPartySignInSuccess("SignIn: Facebook Login")
                "2" -> analytics.logThirdPartySignInSuccess("SignIn: Google Login")
                "3" -> analytics.logThirdPartySignInSuccess("SignIn: Huawei ID")
            }
            AuthViewModel.handleSignInResponse(this, response.body())
        } else {
            analytics.logEvent("sign_in_server_error", null)
            errorMessage.value = R.string.error_google_clientexception
        }
    } catch (e: Exception) {
        errorMessage.value = R.string.error_google_clientexception
    } finally {
        // The loading message is cleared on every outcome, including exceptions.
        loadingMessage.value = null
    }
}

/** The body that AuthViewModel.signInWithToken launches in the view model's scope. */
class UpdateTokenCoroutine(val viewModel: AuthViewModel, val request: SignUpRequest?, val token: String, completion: kotlin.coroutines.Continuation<Any?>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.updateToken(request, token)
}
