/*
 * Checks whether the sign-up request's phone number is already registered before sign-up goes
 * ahead. A 200 reply whose body flags the number as repeated sets errorData; otherwise
 * viewModel.submit is called. Any other status or exception sets an error string resource.
 * IsPhoneUsedCoroutine wraps the check as a suspend lambda over a CoroutineScope.
 */
package signup

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.NewSignUpRequest

suspend fun isPhoneUsed(viewModel: SignUpViewModel, request: NewSignUpRequest) {
    try {
        // A null phone throws a NullPointerException here, and the catch below reports it as
        // ws_failure.
        val phone = request.phone!!
        val response = PhoneCheckApi.holder.service().isPhoneUsed(phone).await()
        if (response.code() == 200) {
            // A 200 with no body changes nothing except loadingData, and a null data counts as not
            // repeated, so the flow goes on to submit.
            response.body()?.let { body ->
                if (body.data?.repeated == true) {
                    viewModel.errorData.value = 88
                } else {
                    viewModel.submit()
                }
            }
        } else {
            viewModel.errorCodeData.value = R.string.generic_error
        }
    } catch (exception: Exception) {
        viewModel.errorCodeData.value = R.string.ws_failure
    } finally {
        viewModel.loadingData.value = false
    }
}

/** The body that NewSignUpFragment launches in the view model's scope. */
class IsPhoneUsedCoroutine(val viewModel: SignUpViewModel, val request: NewSignUpRequest, completion: kotlin.coroutines.Continuation<Any?>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = isPhoneUsed(viewModel, request)
}
