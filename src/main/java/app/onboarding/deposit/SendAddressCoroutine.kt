/*
 * Submits a JalsaLio address and records progress in preferences. On a 200 response it saves stage
 * 2 with status "requested", then sets processing to true. Other codes and exceptions put a string
 * resource id, not resolved text, into errorMessage. Uploading is always cleared at the end.
 * SendAddressCoroutine wraps the same call as a suspend lambda that can be launched in a scope.
 */
package app.onboarding.deposit

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.SendAddressRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import app.util2.SessionUtils

internal suspend fun OnboardingJalsaLioAddressViewModel.sendAddressCoroutine(
    request: SendAddressRequest
) {
    try {
        val deviceToken = SessionUtils.getDeviceToken(getApplication<android.app.Application>())
        // Joins the stored user token and the device token with a colon, so "abc" and "d1" become
        // "abc:d1".
        val token = RenteTorPreferences.getUserToken(getApplication<android.app.Application>()) + ":" + deviceToken
        val response =
            (JalsaLioApi.Companion.api.value as JalsaLioApi).sendAddress(token, request).await()
        when (response.code()) {
            200 -> {
                // Stage and status are stored before processing changes.
                RenteTorPreferences.setJalsaLioStage(getApplication<android.app.Application>(), 2)
                RenteTorPreferences.setJalsaLioStageStatus(
                    getApplication<android.app.Application>(),
                    "requested"
                )
                processing.value = true
            }
            else -> errorMessage.value = R.string.address_error_message
        }
    } catch (e: Exception) {
        errorMessage.value = R.string.network_error_message
    } finally {
        uploading.value = false
    }
}

/** The body that SubmitAddressAction launches in the view model's scope. */
class SendAddressCoroutine(val viewModel: OnboardingJalsaLioAddressViewModel, val request: SendAddressRequest, completion: kotlin.coroutines.Continuation<Any?>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope argument and only runs sendAddressCoroutine.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = viewModel.sendAddressCoroutine(request)
}
