/*
 * Asks for a password reset for an email address and reports the result through
 * PasswordResetViewModel. run stores the body in resetResponse on a 200. Otherwise it puts a
 * string resource id into statusCode: generic_error for any other HTTP code, or ws_failure when
 * the call throws. finally clears loading on each path.
 */
package app.signin

import androidx.lifecycle.MutableLiveData
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.PasswordResetRequest
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse

class ResetPasswordCoroutine(
    private val viewModel: PasswordResetViewModel,
    private val email: String,
    completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            val request = PasswordResetRequest().apply {
                this.email = this@ResetPasswordCoroutine.email
            }

            val res = PasswordResetApi.PasswordResetApiHolder.getApi().resetPassword(request).await()

            // A 200 with a null body still takes this branch and stores null in resetResponse.
            if (res.code() == 200) {
                (viewModel.resetResponse as MutableLiveData<PasswordResetResponse?>).value = res.body()
            } else {
                viewModel.statusCode.value = R.string.generic_error
            }
        } catch (e: Exception) {
            viewModel.statusCode.value = R.string.ws_failure
        } finally {
            viewModel.loading.value = false
        }
    }
}
