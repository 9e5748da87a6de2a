/*
 * Sends a deposit-account request through PhoneCheckApi and reports the outcome on the view model.
 * A 200 response puts its body into addDepositAccountResult. Any other code reads the error body
 * as an AddDepositAccountResponse and shows its first error. A thrown exception shows the
 * ws_failure text. In every case resultCode is reset at the end.
 */
package app.onboarding.deposit

import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.AddDepositAccountRequest
import com.rentetor.rentetor.model.web.responses.AddDepositAccountResponse
import app.onboarding.PhoneCheckApi
import signup.OnboardingApi

internal suspend fun AddDepositAccountViewModel.addDepositAccountCoroutine(
    request: AddDepositAccountRequest
) {
    try {
        val response = PhoneCheckApi.create().addDepositAccount(request)
            .await()
        val code = response.code()
        if (code == 200) {
            addDepositAccountResult.value = response.body()
        } else {
            // Error bodies are parsed with the converter from OnboardingApi's Retrofit instance,
            // passing an empty annotation array.
            val errorConverter =
                OnboardingApi.holder.retrofit.responseBodyConverter<AddDepositAccountResponse>(
                    AddDepositAccountResponse::class.java,
                    arrayOfNulls(0)
                )
            // An unparseable error body falls back to an empty response object
            val errorBody = try {
                errorConverter.convert(response.errorBody())
            } catch (e: Exception) {
                AddDepositAccountResponse::class.java.newInstance()
            }
            // If the parsed body or its errors list is null, errorMessage stays unchanged. Only an
            // empty list gives generic_error.
            errorBody?.errors?.apply {
                if (isNotEmpty()) {
                    errorMessage.value = this[0]
                } else {
                    errorMessage.value =
                        getApplication<android.app.Application>().getString(R.string.generic_error)
                }
            }
        }
    } catch (e: Exception) {
        errorMessage.value = getApplication<android.app.Application>().getString(R.string.ws_failure)
    } finally {
        // Runs after success, error and exception alike.
        resultCode.value = null
    }
}
