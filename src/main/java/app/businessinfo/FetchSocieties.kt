/*
 * Requests the societies and publishes their data on the view model's societies, reporting a
 * non-200 status or an exception through errorMessage.
 */
package app.businessinfo

import android.app.Application
import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R

/**
 * Fetch societies
 */
class FetchSocieties(private val viewModel: BusinessInfoViewModel) {
    suspend operator fun invoke() {
        try {
            val response = PhoneCheckApi.api().fetchSocieties().await()
            if (response.code() == 200) {
                // A 200 with no body sets neither societies nor an error.
                response.body()?.let {
                    viewModel.societies.value = it.data
                }
            } else {
                viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.generic_error)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.ws_failure)
        } finally {
            // The progress message is cleared on every outcome, ending the wait started before the
            // industries fetch.
            viewModel.progressMessageId.value = null
        }
    }
}
