package app.onboarding

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.responses.GetStepsResponse

suspend fun OnboardingActivityViewModel.getSteps(stepsQuery: String) {
    try {
        val response = ApiHolder.api.getSteps(stepsQuery).await()
        // A 200 with a null body does nothing and sets no error.
        if (response.code() == 200) {
            (response.body() as GetStepsResponse?)?.let { handleSteps(it.data) }
        } else {
            errorMessage.value = R.string.generic_error
        }
    } catch (e: Exception) {
        // Exceptions use a different message from non-200 replies.
        errorMessage.value = R.string.ws_failure
    } finally {
        loadingMessage.value = null
    }
}
