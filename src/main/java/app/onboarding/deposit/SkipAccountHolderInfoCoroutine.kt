/*
 * Tells the backend that the "depositAccountData" step was passed, using the stored onboarding id.
 * On a 200 response, loading reflects the skipped flag in the response. A 422 response and other
 * codes each map to their own error text. Exceptions map to ws_failure. resultCode is reset on
 * every outcome.
 */
package app.onboarding.deposit

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.UpdateStepRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import app.onboarding.PhoneCheckApi

internal suspend fun AddDepositAccountViewModel.skipAccountHolderInfoCoroutine() {
    try {
        val request = UpdateStepRequest()
        request.onboardingId = RenteTorPreferences.getOnboardingId(getApplication<android.app.Application>())
        request.step = "depositAccountData"
        val response = PhoneCheckApi.create().updateStep(request)
            .await()
        when (response.code()) {
            200 -> {
                response.body()?.apply {
                    // Becomes true only when skipped is exactly true. A null data or skipped gives
                    // false, and a null body leaves loading unchanged.
                    loading.value = data?.skipped == true
                }
            }
            422 -> errorMessage.value = getApplication<android.app.Application>().getString(R.string.info_error)
            else -> errorMessage.value = getApplication<android.app.Application>().getString(R.string.generic_error)
        }
    } catch (e: Exception) {
        errorMessage.value = getApplication<android.app.Application>().getString(R.string.ws_failure)
    } finally {
        resultCode.value = null
    }
}
