package app.signin

import androidx.lifecycle.MutableLiveData
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.PasswordResetRequest
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse

class ResetPasswordCoroutine(
    private val viewModel: PasswordResetViewModel,
    private val email: String
) {

    suspend fun run() {
        try {
            val request = PasswordResetRequest().apply {
                this.email = this@ResetPasswordCoroutine.email
            }

            val res = PasswordResetApiHolder.getApi().resetPassword(request).await()

            if (res.code() == 200) {
                (viewModel.getResetResponse() as MutableLiveData<PasswordResetResponse?>).value = res.body()
            } else {
                viewModel.getStatusCode().value = R.string.generic_error
            }
        } catch (e: Exception) {
            viewModel.getStatusCode().value = R.string.ws_failure
        } finally {
            viewModel.getLoading().value = false
        }
    }
}
