/*
 * Sends a lock or unlock request for the physical card by wrapping the locked flag in a
 * JalsaLioBlockRequest. It reports through JalsaLioDetailViewModel: blockResult on HTTP 200, and
 * errorMessage on any other status or any exception. progressState is reset to null whatever
 * happened. invoke only forwards to execute, so an instance can run as a coroutine block.
 */
package app.jalsalio.viewmodel

import android.app.Application
import app.jalsalio.JalsaLioApi
import app.util2.ApiErrorParser
import app.util2.SessionUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import java.net.HttpURLConnection
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PhysicalCardLockCoroutine(private val viewModel: JalsaLioDetailViewModel, private val locked: Boolean, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute(){
        try {
            val deviceToken = SessionUtils.getDeviceToken(viewModel.getApplication())
            val credentials = RenteTorPreferences.getUserToken(viewModel.getApplication()) + ":" + deviceToken
            val lockData = JalsaLioBlockRequest(locked)
            val response = JalsaLioApi.holder.get().blockCard(credentials,lockData).await()

            if(response.code() == HttpURLConnection.HTTP_OK){
                viewModel.blockResult.value = response.body()
            }
            else{
                val genericError = viewModel.getApplication<Application>().getString(R.string.generic_error)
                viewModel.errorMessage.value = ApiErrorParser.extractFirstError(response, genericError)
            }
        }
        catch(e: Exception){
            // Any exception from the token lookups, the request or await ends here and becomes the
            // network error message instead of being rethrown.
            Timber.e(e)
            viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.network_error_message)
        }
        finally {
            viewModel.progressState.value = null
        }
    }
}
