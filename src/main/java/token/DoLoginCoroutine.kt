/*
 * Requests an auth token and publishes the result on the view model. The body of a 200 reply goes
 * to authResponse, while any other status or exception sets messageResId. DoLoginCoroutine wraps
 * this as a suspend lambda over a CoroutineScope, and loading is set false once the call ends
 * either way.
 */
package token

import androidx.lifecycle.MutableLiveData
import app.signin.LoginApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.AuthTokenRequest
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun doLogin(viewModel: TokenActivationFragmentViewModel, request: AuthTokenRequest) {
    try {
        val service = LoginApi.holder.get()
        val response = service.getAuthToken(request).await()

        // authResponse is cast to MutableLiveData here so it can be written, and a 200 without a
        // body publishes null.
        if (response.code() == 200) {
            (viewModel.authResponse as MutableLiveData<AuthTokenResponse?>).value = response.body()
        } else {
            viewModel.messageResId.value = R.string.generic_error
        }
    } catch (exception: Exception) {
        viewModel.messageResId.value = R.string.ws_failure
    } finally {
        viewModel.loading.value = false
    }
}

/** The body that TokenActivationFragment launches in the view model's scope. */
class DoLoginCoroutine(val viewModel: TokenActivationFragmentViewModel, val request: AuthTokenRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = doLogin(viewModel, request)
}
