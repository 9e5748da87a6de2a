package app.jalsalio.holderinfo

import android.app.Application
import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R

class GetStatesCoroutine(private val viewModel: AccountHolderInfoViewModel) {
    suspend operator fun invoke() {
        try {
            val response = PhoneCheckApi.api.getStates().await()
            if (response.code() == 200) {
                // A 200 with no body leaves states untouched.
                response.body()?.let { viewModel.states.value = it.data }
            } else {
                viewModel.stateName.value = viewModel.getApplication<Application>().getString(R.string.generic_error)
            }
        } catch (ex: Exception) {
            viewModel.stateName.value = viewModel.getApplication<Application>().getString(R.string.ws_failure)
        } finally {
            // Runs on every path, including failures, so errorMessage is always cleared
            // afterwards.
            viewModel.errorMessage.value = null
        }
    }
}
