/*
 * Fetches the user's referral program from the API and exposes the outcome through LiveData for
 * observers. checkForReferralCode posts a progress message and runs the request in a coroutine on
 * the main dispatcher. It maps the result to the response, an error message or a
 * service-unavailable flag, then clears the progress message. onCleared cancels the scope's job.
 */
package app.referral

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.api.ReferralApi
import app.callbacks.AnalyticsLogger
import app.util2.SessionUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.referral.ReferralProgramResponse
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReferralViewModel(application: Application) : AndroidViewModel(application) {

    var job = Job()
    /**
     * The main dispatcher lets the coroutine assign LiveData values directly. Cancelling job stops
     * any request still in flight.
     */
    val scope = CoroutineScope(job + Dispatchers.Main)
    lateinit var bearer: String

    init {
        // The header value is the stored user token and the device token joined by a colon.
        bearer = RenteTorPreferences.readEncryptedPref(application, "rentetor_preferences", "KEY_USER_TOKEN", "KEY_ENCRYPTED_USER_TOKEN", "") + ":" + SessionUtils.getDeviceToken(application)
    }

    /**
     * A null value means no progress indicator.
     */
    @JvmField
    val progressMessage = MutableLiveData<Int?>()

    @JvmField
    val errorMessage = MutableLiveData<Int>()

    @JvmField
    val isServiceUnavailable = MutableLiveData<Boolean>()

    @JvmField
    val referralResponse = MutableLiveData<ReferralProgramResponse?>()

    private fun handleReferralResponse(response: ReferralProgramResponse?) {
        // A 200 body without a referralCode counts as a failure, so observers never receive a
        // response that lacks a code.
        if (response?.referralCode == null) errorMessage.value = R.string.generic_error
        else {
            referralResponse.value = response
            AnalyticsLogger.instance.logEvent("referral_code_received_from_server", null)
        }
    }

    fun checkForReferralCode() {
        // Resets the flag so that a previous outage does not carry over into this attempt.
        isServiceUnavailable.value = false

        progressMessage.value = R.string.wait_a_moment

        scope.launch {
            try {
                val service = ReferralApi.Companion.lazyApi.value as ReferralApi
                val response = service.getReferralProgram(bearer).await()

                // Example: 503 falls within 499–504 and sets isServiceUnavailable, while 404 falls
                // to the generic error.
                if (response.code() == 200) {
                    handleReferralResponse(response.body())
                } else if (response.code() >= 499 && response.code() <= 504) {
                    isServiceUnavailable.value = true
                } else {
                    errorMessage.value = R.string.generic_error
                }
            } catch (e: Exception) {
                // Any thrown exception, such as a network failure, maps to the generic error.
                errorMessage.value = R.string.generic_error
            } finally {
                // Runs after each outcome, so progress is cleared whether the call succeeded,
                // failed or threw.
                progressMessage.value = null
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

}
