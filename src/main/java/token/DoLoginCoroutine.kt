package token

import androidx.lifecycle.MutableLiveData
import app.signin.LoginApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.AuthTokenRequest
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse

suspend fun doLogin(viewModel: TokenActivationFragmentViewModel, request: AuthTokenRequest) {
    try {
        val service = LoginApi.holder.service()
        val response = service.getAuthToken(request).await()

        // Any other status, including other 2xx codes, is reported as generic_error. An empty 200
        // body publishes null.
        if (response.code() == 200) {
            (viewModel.responseData as MutableLiveData<AuthTokenResponse?>).value = response.body()
        } else {
            viewModel.errorCodeData.value = R.string.generic_error
        }
    } catch (exception: Exception) {
        // Exceptions from the call or from the cast above end here as ws_failure.
        viewModel.errorCodeData.value = R.string.ws_failure
    } finally {
        viewModel.loadingData.value = false
    }
}
