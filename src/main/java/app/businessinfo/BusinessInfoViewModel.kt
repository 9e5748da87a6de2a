package app.businessinfo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.onboarding.PhoneCheckApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.web.requests.SendBusinessInfoRequest
import com.rentetor.rentetor.model.web.responses.Industry
import com.rentetor.rentetor.model.web.responses.SendBusinessInfoResponse
import com.rentetor.rentetor.model.web.responses.Society
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import signup.OnboardingApi

/**
 * State for the business info screen, updated from coroutines on the main dispatcher so LiveData
 * values can be set directly.
 */
class BusinessInfoViewModel(application: Application) : AndroidViewModel(application)
{
    /**
     * Coroutines' JOB
     */
    private var job = Job()

    /**
     * Coroutines' scope, running on the main thread
     */
    private val uiScope = CoroutineScope(job + Dispatchers.Main)

    /**
     * Cancel running coroutines when the view model is cleared
     */
    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    /**
     * Message id to display while performing an action that takes time
     */
    val progressMessageId = MutableLiveData<Int>()

    /**
     * Error message to display on dialog box if an error occurred performing an action
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * Indicates if business info was sent
     */
    val businessInfoSent = MutableLiveData<Boolean>()

    /**
     * Holds societies returned by the backend
     */
    val societies = MutableLiveData<Array<Society>>()

    /**
     * Holds industries returned by the commercial activities request
     */
    val industries = MutableLiveData<Array<Industry>>()

    /**
     * Id of industry selected by the user
     */
    var selectedIndustryId: Int? = null

    /**
     * Id of society selected by the user
     */
    var selectedSocietyId: Int? = null


    /**
     * Fetch the commercial activities, then the societies
     */
    suspend fun fetchCommercialActivities() = FetchCommercialActivities(this)()

    /**
     * Launch a coroutine to fetch the societies
     */
    fun fetchSocieties() {
        // Main dispatcher, so FetchSocieties may assign LiveData values directly.
        uiScope.launch {
            FetchSocieties(this@BusinessInfoViewModel)()
        }
    }

    /**
     * Send this user's business info to our backend
     */
    fun sendBusinessInfo(request: SendBusinessInfoRequest) {
        // Set before launching so the message shows immediately; the finally block below clears it
        // on every outcome.
        progressMessageId.value = R.string.business_info_progress_message

        uiScope.launch {
            try {
                val response = PhoneCheckApi.api().sendBusinessInfo(
                    request.apply {
                        // Mutates the caller's request in place with the stored onboarding id
                        // before sending.
                        this.onboardingId = RenteTorPreferences.getOnboardingId(getApplication())
                    }
                ).await()
        
                if (response.code() == 200) {
                    response.body()?.let {
                        // Null data or completed false is treated as a failure even though HTTP
                        // returned 200.
                        if (it.data?.completed == true) {
                            businessInfoSent.value = true
                        } else {
                            errorMessage.value = getApplication<Application>().getString(R.string.generic_error)
                        }
                    }
                } else {
                    when (response.code()) {
                        // A 422 reply carries validation messages in the error body, decoded with
                        // the onboarding Retrofit converter.
                        422 -> {
                            val retrofit = OnboardingApi.holder.retrofit
                            val converter = retrofit.responseBodyConverter<SendBusinessInfoResponse>(
                                SendBusinessInfoResponse::class.java, emptyArray<Annotation>()
                            )
                            // An unparsable error body yields an empty response
                            val parsed: Any? = try {
                                converter.convert(response.errorBody())
                            } catch (e: Exception) {
                                // Requires a no-argument constructor; if this throws, the outer
                                // catch reports ws_failure.
                                SendBusinessInfoResponse::class.java.newInstance()
                            }
                            val error = parsed as? SendBusinessInfoResponse
    
                            // Null errors sets no message, an empty list shows info_error,
                            // otherwise only the first error is shown.
                            error?.errors?.let {
                                if (it.isNotEmpty()) {
                                    errorMessage.value = it[0]
                                }
                                else {
                                    errorMessage.value = getApplication<Application>().getString(R.string.info_error)
                                }
                            }
                        }
                        else -> errorMessage.value = getApplication<Application>().getString(R.string.generic_error)
                    }
                }
            } catch (e: ExceptionInInitializerError) {
                // ExceptionInInitializerError is an Error, not an Exception, so the catch below
                // would not handle it.
                errorMessage.value = getApplication<Application>().getString(R.string.ws_failure)
            } catch (e: Exception) {
                errorMessage.value = getApplication<Application>().getString(R.string.ws_failure)
            } finally {
                progressMessageId.value = null
                // Societies are fetched again after every send, successful or not.
                fetchSocieties()
            }
        }
    }
}
