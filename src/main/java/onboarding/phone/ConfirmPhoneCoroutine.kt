package onboarding.phone

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.ConfirmPhoneRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Sends the SMS code; a completed confirmation publishes verified = true. */
suspend fun PhoneConfirmationViewModel.confirmPhone(request: ConfirmPhoneRequest) {
    try {
        val response = PhoneCheckApi.api.confirmPhone(request).await()
        if (response.code() == 200) {
            if (response.body()?.data?.completed == true) {
                verified.value = true
            } else {
                errorResId.value = R.string.enter_code_phone_error
            }
        } else {
            errorResId.value = R.string.enter_code_phone_error
        }
    } catch (e: Exception) {
        errorResId.value = R.string.ws_failure
    } finally {
        isLoading.value = false
    }
}

/** The body that PhoneConfirmationViewModel.submitCode launches in the view model's scope. */
class ConfirmPhoneCoroutine(val viewModel: PhoneConfirmationViewModel, val request: ConfirmPhoneRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.confirmPhone(request)
}
