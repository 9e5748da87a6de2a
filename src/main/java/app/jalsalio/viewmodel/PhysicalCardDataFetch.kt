/*
 * Fetches the physical card summary for a JalsaLioDetailViewModel and writes the outcome back into
 * that view model. On HTTP 200 the body goes to physicalSummary; otherwise a parsed or generic
 * message goes to errorMessage, and progressState is set to null in every case. The class has the
 * type of a launch block, and invoke simply delegates to execute.
 */
package app.jalsalio.viewmodel

import android.app.Application
import app.jalsalio.JalsaLioApi
import app.util2.ApiErrorParser
import app.util2.SessionUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.utils.RenteTorPreferences
import java.net.HttpURLConnection
import timber.log.Timber
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class PhysicalCardDataFetch(private val viewModel: JalsaLioDetailViewModel, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = execute()

    suspend fun execute(){
        try {
            val deviceToken = SessionUtils.getDeviceToken(viewModel.getApplication())
            val credentials = RenteTorPreferences.getUserToken(viewModel.getApplication()) + ":" + deviceToken
            val response = JalsaLioApi.holder.get().getPhysicalSummary(credentials).await()

            // Only exactly 200 counts as success; any other code, other 2xx codes included, takes
            // the error branch.
            if(response.code() == HttpURLConnection.HTTP_OK){
                viewModel.physicalSummary.value = response.body()
            } else{
                val genericError = viewModel.getApplication<Application>().getString(R.string.generic_error)
                viewModel.errorMessage.value = ApiErrorParser.extractFirstError(response, genericError)
            }
        }
        catch(e: Exception){
            Timber.e(e)
            viewModel.errorMessage.value = viewModel.getApplication<Application>().getString(R.string.network_error_message)
        }
        finally {
            viewModel.progressState.value = null
        }
    }
}
