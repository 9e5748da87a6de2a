/*
 * Sends the given curp with the stored onboarding id and reports the outcome through the CURP view
 * model. Success sets isValid; failure puts a string resource id into lengthLimit. errorMessage is
 * reset to null on every path.
 */
package app.jalsalio.holderinfo

import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SetCurpRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SendCurpCoroutine(private val viewModel: CurpFormatViewModel, private val curp: String, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val response = PhoneCheckApi.api.run {
                SetCurpRequest().run {
                    onboardingId = RenteTorPreferences.getOnboardingId(viewModel.getApplication())
                    // The labelled this is needed because inside run the bare name curp resolves
                    // to the request's own property, not the constructor argument.
                    this.curp = this@SendCurpCoroutine.curp
                    setCurp(this)
                }
            }.await()

            when (response.code()) {
                200 -> response.body()?.let {
                    // isValid becomes true only when data is present and completed is true. Null
                    // data yields false.
                    viewModel.isValid.value = it.data?.completed == true
                }
                422 -> viewModel.lengthLimit.value = R.string.info_error
                else -> viewModel.lengthLimit.value = R.string.generic_error
            }
        } catch (ex: Exception) {
            viewModel.lengthLimit.value = R.string.ws_failure
        } finally {
            viewModel.errorMessage.value = null
        }

    }
}
