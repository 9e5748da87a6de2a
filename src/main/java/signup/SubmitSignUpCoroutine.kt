/*
 * Posts the view model's sign-up request and maps the HTTP status onto its LiveData. A 201 saves
 * the returned onboarding id and user token in preferences and then publishes the success flag. A
 * 422 decodes the error body to set errorData. Other codes or thrown exceptions set an error
 * string resource. SubmitSignUpCoroutine adapts the call to a suspend lambda over a
 * CoroutineScope, and loadingData is cleared last on every path.
 */
package signup

import android.app.Application
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.responses.NewSignUpResponse
import com.rentetor.rentetor.utils.RenteTorPreferences

suspend fun submitSignUp(viewModel: SignUpViewModel) {
    try {
        val service = OnboardingApi.holder.apiService.value
        // viewModel.request must be set before this runs; if it is null, the throw is reported as
        // ws_failure.
        val response = service.signUp(viewModel.request!!).await()

        when (response.code()) {
            201 -> {
                response.body()?.let {
                    RenteTorPreferences.setOnboardingId(viewModel.getApplication<Application>(), it.onboardingId)
                    RenteTorPreferences.setUserToken(viewModel.getApplication<Application>(), it.userToken)

                    viewModel.flagData.value = it.success
                }
            }
            422 -> {
                // Retrofit does not parse error bodies, so the 422 payload is decoded with the
                // same Retrofit instance's converter for NewSignUpResponse.
                val errorConverter = OnboardingApi.holder.retrofit.responseBodyConverter<NewSignUpResponse>(NewSignUpResponse::class.java, arrayOfNulls<Annotation>(0))
                var newSignUpResponse: NewSignUpResponse? = null

                try {
                    newSignUpResponse = errorConverter.convert(response.errorBody())
                } catch (e: Exception) {
                    // If decoding fails, a fresh instance takes its place; if newInstance itself
                    // throws, the finally block sees null and the outer catch reports ws_failure.
                    newSignUpResponse = NewSignUpResponse::class.java.newInstance()
                } finally {
                    // errorData is set only when the decoded body has a non-null email, so any
                    // other 422 shows no message.
                    newSignUpResponse?.let {
                        if (it.email != null) {
                            viewModel.errorData.value = 8
                        }
                    }
                }
            }
            else -> {
                viewModel.errorCodeData.value = R.string.generic_error
            }
        }
    } catch (exception: Exception) {
        viewModel.errorCodeData.value = R.string.ws_failure
    } finally {
        viewModel.loadingData.value = false
    }
}

/** The body that SignUpViewModel.submit launches in the view model's scope. */
class SubmitSignUpCoroutine(val viewModel: SignUpViewModel, completion: kotlin.coroutines.Continuation<Any?>?) :
    suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = submitSignUp(viewModel)
}
