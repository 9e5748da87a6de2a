/*
 * Sends the device PIN request to the login service and reports the outcome through the view
 * model. A 200 reply's body is published on setPinResponse, a non-200 status sets generic_error on
 * messageRes, and a thrown exception sets ws_failure. SetPinCoroutine adapts setPin to a suspend
 * lambda over a CoroutineScope. loading is cleared in finally, so it drops even after a failure.
 */
package token

import androidx.lifecycle.MutableLiveData
import app.signin.LoginApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

suspend fun setPin(viewModel: SetPinFragmentViewModel, request: SetDevicePINRequest) {
    try {
        val service = LoginApi.holder.get()
        val response = service.storePin(request).await()

        // Only 200 counts as success, and a 200 without a body publishes null to setPinResponse.
        if (response.code() == 200) {
            (viewModel.setPinResponse as MutableLiveData<SetDevicePINResponse?>).value = response.body()
        } else {
            viewModel.messageRes.value = R.string.generic_error
        }
    } catch (exception: Exception) {
        // Any Exception from the service lookup, the request or await lands here, including the
        // cancellation exception raised if the awaiting coroutine is cancelled.
        viewModel.messageRes.value = R.string.ws_failure
    } finally {
        viewModel.loading.value = false
    }
}

/** The body that SetPinFragment launches in the view model's scope. */
class SetPinCoroutine(val viewModel: SetPinFragmentViewModel, val request: SetDevicePINRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setPin(viewModel, request)
}
