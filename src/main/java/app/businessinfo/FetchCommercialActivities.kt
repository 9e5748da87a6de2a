/*
 * Requests the commercial activities and publishes their data as the view model's industries,
 * reporting a non-200 status or a thrown exception through errorMessage.
 */
package app.businessinfo

import android.app.Application
import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R

/**
 * Fetch activities
 */
class FetchCommercialActivities(private val viewModel: BusinessInfoViewModel) {
    suspend operator fun invoke() {
        try {
            val response = PhoneCheckApi.api().fetchCommerce().await()
            if (response.code() == 200) {
                // A 200 with no body sets neither industries nor an error.
                response.body()?.let {
                    viewModel.industries.value = it.data
                }
            } else {
                viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.generic_error)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.ws_failure)
        } finally {
            // Runs on every outcome, so societies are still requested after a failure.
            viewModel.fetchSocieties()
        }
    }
}
