package token

import androidx.lifecycle.MutableLiveData
import app.signin.LoginApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse

suspend fun setPin(viewModel: SetPinFragmentViewModel, request: SetDevicePINRequest) {
    try {
        val service = LoginApi.holder.service()
        val response = service.storePin(request).await()

        // Only 200 counts as success, and a 200 without a body publishes null to responseData.
        if (response.code() == 200) {
            (viewModel.responseData as MutableLiveData<SetDevicePINResponse?>).value = response.body()
        } else {
            viewModel.errorCodeData.value = R.string.generic_error
        }
    } catch (exception: Exception) {
        viewModel.errorCodeData.value = R.string.ws_failure
    } finally {
        // This runs on every path, so loading always ends, even after an exception.
        viewModel.loadingData.value = false
    }
}
