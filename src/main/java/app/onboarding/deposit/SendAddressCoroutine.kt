package app.onboarding.deposit

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.SendAddressRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import app.util2.SessionUtils

internal suspend fun OnboardingJalsaLioAddressViewModel.sendAddressCoroutine(
    request: SendAddressRequest
) {
    try {
        val deviceToken = SessionUtils.getDeviceToken(application)
        // The auth token is the user token and device token joined by a colon, e.g. "u" and "d"
        // give "u:d".
        val token = RenteTorPreferences.getUserToken(application) + ":" + deviceToken
        val response =
            JalsaLioApi.api.sendAddress(token, request).await()
        when (response.code()) {
            200 -> {
                // Stage 2 and the "requested" status are stored only after a 200.
                RenteTorPreferences.setJalsaLioStage(application, 2)
                RenteTorPreferences.setJalsaLioStageStatus(
                    application,
                    "requested"
                )
                processing.value = true
            }
            else -> errorMessage.value = R.string.address_error_message
        }
    } catch (e: Exception) {
        errorMessage.value = R.string.network_error_message
    } finally {
        // Cleared on every path, including exceptions.
        uploading.value = false
    }
}
