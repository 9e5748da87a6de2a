package onboarding.phone

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.UpdatePhoneRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Changes the onboarding's phone; on 200 the new number is published and a new code is sent. */
suspend fun PhoneConfirmationViewModel.updatePhone(request: UpdatePhoneRequest) {
    try {
        val response = PhoneCheckApi.api.updatePhone(request).await()
        when (response.code()) {
            200 -> phoneNumber.value = request.phone
            422 -> errorResId.value = R.string.phone_format_error
            else -> errorResId.value = R.string.generic_error
        }
    } catch (e: Exception) {
        errorResId.value = R.string.ws_failure
    } finally {
        isLoading.value = false
    }
}

/** The body that PhoneConfirmationResultListener launches in the view model's scope. */
class UpdatePhoneCoroutine(val viewModel: PhoneConfirmationViewModel, val request: UpdatePhoneRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.updatePhone(request)
}
