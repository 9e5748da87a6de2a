/*
 * Loads a paged list of card movements from JalsaLioApi and publishes it through LiveData.
 * loadMovements skips pages already recorded in loadedPages and launches the request on a
 * main-dispatcher scope. The first successful response is stored whole, and the movements of later
 * pages are appended into that same response object. loading, errorMessage and movementCount
 * report progress, failures and batch sizes, and onCleared cancels the shared job.
 */
package app.jalsalio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.jalsalio.JalsaLioApi
import app.util2.ApiErrorParser
import app.util2.SessionUtils
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.jalsalio.JalsaLioMovementsResponse
import com.rentetor.rentetor.utils.RenteTorPreferences
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

class JalsaLioMovementsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Page numbers whose results have been stored; a page is added only after a successful
     * response, not when its request starts.
     */
    private val loadedPages = mutableListOf<Int>()

    var job: Job = SupervisorJob()

    val scope = CoroutineScope(job + Dispatchers.Main)

    val movements = MutableLiveData<JalsaLioMovementsResponse>()

    val movementCount = MutableLiveData<Int>()

    val loading = MutableLiveData<Int?>()

    val errorMessage = MutableLiveData<String?>()

    /**
     * Must be called on the main thread because it may call loading.setValue before launching.
     * Example: with page 1 stored, loadMovements(2, 20) shows no progress message, requests 20
     * movements of page 2, appends them and sets movementCount to 20.
     */
    fun loadMovements(p:Int, movementsPerPage: Int){

        if(loadedPages.contains(p)){
            return
        }

        // The progress message is only shown for the first page
        if(loadedPages.isEmpty()){
            loading.setValue(R.string.loading_info_progress_message)
        }

        scope.launch{
            try{
                val deviceToken = SessionUtils.getDeviceToken(getApplication())
                // Credentials are sent as "userToken:deviceToken"
                val credentials = RenteTorPreferences.getUserToken(getApplication()) + ":" + deviceToken
                val response = JalsaLioApi.holder.get().getMovements(credentials,movementsPerPage,p).await()

                if(response.code() == HttpURLConnection.HTTP_OK){
                    if(movements.value == null){
                        loadedPages.add(p)
                        movements.value = response.body()
                    }
                    else{
                        // Later pages are appended to the movements already loaded
                        response.body()?.data?.movements?.let{
                            // An empty page is not recorded, so a later call for that page
                            // requests it again.
                            if(it.isNotEmpty()) {
                                // Checked again after the await because another call for the same
                                // page may have finished while this one was suspended.
                                if (loadedPages.contains(p)) {
                                    return@launch
                                }
                                loadedPages.add(p)
                                // Mutates the stored list in place without setting a new value on
                                // movements; movementCount receives the size of this batch.
                                movements.value?.data?.movements?.addAll(it)
                                movementCount.value = it.count()
                            }
                        }
                    }
                } else{
                    val genericError = getApplication<Application>().getString(R.string.generic_error)
                    errorMessage.value = ApiErrorParser.extractFirstError(response, genericError)
                }
            }
            catch(e: Exception){
                Timber.e(e)
                errorMessage.value = getApplication<Application>().getString(R.string.network_error_message)
            }
            finally {
                // Runs on every path, including the early return for an already recorded page, so
                // the progress message is cleared.
                loading.value = null
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
