package app.jalsalio.holderinfo

import android.app.Application
import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SendAccountInfoRequest
import com.rentetor.rentetor.model.web.responses.SendAccountInfoResponse
import com.rentetor.rentetor.utils.RenteTorPreferences

class SendHolderInfoCoroutine(private val viewModel: AccountHolderInfoViewModel, private val request: SendAccountInfoRequest) {
    suspend operator fun invoke() {
        try {
            val response = PhoneCheckApi.api.run {
                // Writes the stored onboarding id into the caller's request object before it is
                // sent.
                request.onboardingId = RenteTorPreferences.getOnboardingId(viewModel.getApplication())
                sendAccountInfo(request)
            }.await()

            when (response.code()) {
                200 -> response.body()?.let {
                    // Null data or a null completed flag counts as not valid.
                    viewModel.isValid.value = it.data?.completed == true
                }
                422 -> {
                    // Parse the error body; an unreadable body falls back to an empty response
                    val converter = PhoneCheckApi.retrofit.responseBodyConverter<SendAccountInfoResponse>(
                        SendAccountInfoResponse::class.java, arrayOf<Annotation>()
                    )
                    val errorResponse = (try {
                        converter.convert(response.errorBody())
                    } catch (ex: Exception) {
                        // newInstance needs a no-argument constructor; if it throws, the outer
                        // catch reports ws_failure instead.
                        SendAccountInfoResponse::class.java.newInstance()
                    }) as? SendAccountInfoResponse
                    errorResponse?.apply {
                        // A null errors list leaves stateName unchanged.
                        errors?.run {
                            when {
                                // Only the first server error message is shown.
                                isNotEmpty() -> viewModel.stateName.value = get(0)
                                else -> viewModel.stateName.value = viewModel.getApplication<Application>().getString(R.string.info_error)
                            }
                        }
                    }
                }
                else -> viewModel.stateName.value = viewModel.getApplication<Application>().getString(R.string.generic_error)
            }
        } catch (ex: Exception) {
            viewModel.stateName.value = viewModel.getApplication<Application>().getString(R.string.ws_failure)
        } finally {
            // Cleared on every path, also after failures.
            viewModel.errorMessage.value = null
        }

    }
}
