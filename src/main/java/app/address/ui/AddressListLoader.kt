package app.address.ui

import android.app.Application
import android.util.Pair
import com.rentetor.rentetor.R
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads the addresses the merchant already registered, for the address picker. */
suspend fun AddressViewModel.loadAddresses() {
    try {
        val token = RenteTorPreferences.getUserToken(getApplication<Application>())
        val response = AddressApi.Companion.api.value.fetchAddresses(token).await()
        if (response.code() == 200) {
            addresses.value = response.body()?.addressList?.toList() ?: emptyList()
        } else {
            errorMessages.value = Pair(R.string.address_error_title, R.string.address_error_message)
        }
    } catch (e: Exception) {
        errorMessages.value = Pair(R.string.network_error_title, R.string.network_error_message)
    } finally {
        statusMessage.value = null
    }
}

/** The body that AddressCaptureFragment launches when it is asked for the address list. */
class AddressListLoader(val viewModel: AddressViewModel, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadAddresses()
}
