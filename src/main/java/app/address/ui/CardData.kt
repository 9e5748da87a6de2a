package app.address.ui

import android.app.Application
import android.util.Pair
import com.rentetor.rentetor.R
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Looks up the state, city and neighbourhoods of a 5-digit zip code for the address form. */
suspend fun AddressViewModel.fetchZipCode(zipCode: String) {
    try {
        val token = RenteTorPreferences.getUserToken(getApplication<Application>())
        val service = ZipCodeService.ServiceHolder.service.value as ZipCodeService
        val response = service.fetchZipCode(token, zipCode).await()
        if (response.code() == 200) {
            zipcodeResponse.value = response.body()
        } else {
            errorMessages.value = Pair(R.string.address_error_title, R.string.zip_code_cannot_has_five_nums)
        }
    } catch (e: Exception) {
        errorMessages.value = Pair(R.string.network_error_title, R.string.network_error_message)
    } finally {
        statusMessage.value = null
    }
}

/** The body that AddressViewModel's zip-code watcher launches in the view model's scope. */
class CardData(val viewModel: AddressViewModel, val zipCode: String, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.fetchZipCode(zipCode)
}
