package phone

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.ResendCodeRequest
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import onboarding.phone.PhoneConfirmationViewModel

/** Asks for a new SMS code for the onboarding's phone. */
suspend fun PhoneConfirmationViewModel.resendCode(request: ResendCodeRequest) {
    try {
        val response = PhoneCheckApi.api.resendCode(request).await()
        if (response.code() != 200 || response.body()?.data?.success != true) {
            errorResId.value = R.string.generic_error
        }
    } catch (e: Exception) {
        errorResId.value = R.string.ws_failure
    }
}

/** The body that PhoneConfirmationFragment launches when it opens with resendCode. */
class ResendCodeCoroutine(val viewModel: PhoneConfirmationViewModel, val request: ResendCodeRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.resendCode(request)
}
