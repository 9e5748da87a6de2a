/*
 * Submits a NIP change for JalsaLioNipViewModel and publishes nipResult on HTTP 200. On any other
 * status the message from ApiErrorParser goes to errorMessage, with the generic string as
 * fallback. progressState is set to null on every path: success, error status or exception.
 */
package app.jalsalio.viewmodel

import android.app.Application
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import app.util2.ApiErrorParser
import app.util2.SessionUtils
import java.net.HttpURLConnection
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The request goes through viewModel.requestNipUpdate instead of JalsaLioApi. Results are published
 * to LiveData, so execute must run on the main thread.
 */
class UpdateNipCoroutine(
    private val viewModel: JalsaLioNipViewModel,
    private val request: JalsaLioUpdateNipRequest,
    completion: Continuation<Any?>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegating here lets an instance be passed wherever a suspend (CoroutineScope) -> Unit block
     * is expected, such as launch.
     */
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute(){
        try {
            val deviceToken = SessionUtils.getDeviceToken(viewModel.getApplication())
            val credentials = RenteTorPreferences.getUserToken(viewModel.getApplication()) + ":" + deviceToken
            val response = viewModel.requestNipUpdate(credentials, request).await()

            if(response.code() == HttpURLConnection.HTTP_OK){
                viewModel.nipResult.value = response.body()
            }
            else {
                val genericError = viewModel.getApplication<Application>().getString(R.string.generic_error)
                viewModel.errorMessage.value = ApiErrorParser.extractFirstError(response, genericError)
            }
        }
        catch(e: Exception){
            // Exceptions are logged and turned into the network error message, so no Exception
            // propagates to the launching scope.
            Timber.e(e)
            viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.network_error_message)
        }
        finally {
            viewModel.progressState.value = null
        }
    }
}
