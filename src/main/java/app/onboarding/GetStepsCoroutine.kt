/*
 * The onboarding view model fetches its steps for an id and hands the response data to
 * handleSteps. A non-200 reply or an exception sets a toast string resource instead.
 * GetStepsCoroutine wraps this call so it can be launched as a coroutine body.
 */
package app.onboarding

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.responses.GetStepsResponse
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import onboarding.OnboardingActivityViewModel

suspend fun OnboardingActivityViewModel.getSteps(stepsQuery: String) {
    try {
        val response = PhoneCheckApi.api.getSteps(stepsQuery).await()
        if (response.code() == 200) {
            (response.body() as GetStepsResponse?)?.let { handleSteps(it.data) }
        } else {
            toastMessage.value = R.string.generic_error
        }
    } catch (e: Exception) {
        toastMessage.value = R.string.ws_failure
    } finally {
        // The progress message is cleared on success, on a server error and on an exception alike.
        progressMessage.value = null
    }
}

/** The body that OnboardingActivity launches in the view model's scope. */
class GetStepsCoroutine(val viewModel: OnboardingActivityViewModel, val onboardingId: String, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.getSteps(onboardingId)
}
