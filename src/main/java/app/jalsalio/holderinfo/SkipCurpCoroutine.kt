/*
 * Sends a step update naming "accountData" for the stored onboarding id and reports through the
 * CURP view model. Success sets isValid; failure puts a string resource id into lengthLimit.
 * errorMessage is cleared to null after every outcome.
 */
package app.jalsalio.holderinfo

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.UpdateStepRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SkipCurpCoroutine(private val viewModel: CurpFormatViewModel, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val response = PhoneCheckApi.api.run {
                UpdateStepRequest().run {
                    onboardingId = RenteTorPreferences.getOnboardingId(viewModel.getApplication())
                    step = "accountData"
                    updateStep(this)
                }
            }.await()

            when (response.code()) {
                200 -> response.body()?.let {
                    // Here success depends on the skipped flag rather than completed. Null data
                    // sets isValid to false, while a null body changes nothing.
                    viewModel.isValid.value = it.data?.skipped == true
                }
                422 -> viewModel.lengthLimit.value = R.string.info_error
                else -> viewModel.lengthLimit.value = R.string.generic_error
            }
        } catch (ex: Exception) {
            // Any exception thrown while building, sending or awaiting the call lands here and
            // selects ws_failure.
            viewModel.lengthLimit.value = R.string.ws_failure
        } finally {
            viewModel.errorMessage.value = null
        }

    }
}
