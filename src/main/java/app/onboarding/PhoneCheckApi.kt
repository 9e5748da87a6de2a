package app.onboarding

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.rentetor.rentetor.model.web.requests.AddDepositAccountRequest
import com.rentetor.rentetor.model.web.requests.ConfirmPhoneRequest
import com.rentetor.rentetor.model.web.requests.ResendCodeRequest
import com.rentetor.rentetor.model.web.requests.UpdatePhoneRequest
import com.rentetor.rentetor.model.web.responses.ConfirmPhoneResponse
import com.rentetor.rentetor.model.web.responses.ResendCodeResponse
import com.rentetor.rentetor.model.web.responses.UpdatePhoneResponse
import com.rentetor.rentetor.model.web.requests.SendAccountInfoRequest
import com.rentetor.rentetor.model.web.requests.SendBusinessInfoRequest
import com.rentetor.rentetor.model.web.requests.SetCurpRequest
import com.rentetor.rentetor.model.web.requests.UpdateStepRequest
import com.rentetor.rentetor.model.web.requests.UpdateStepResponse
import com.rentetor.rentetor.model.web.responses.AddDepositAccountResponse
import com.rentetor.rentetor.model.web.responses.CommercialActsResponse
import com.rentetor.rentetor.model.web.responses.GetSocietiesResponse
import com.rentetor.rentetor.model.web.responses.GetStatesResponse
import com.rentetor.rentetor.model.web.responses.GetStepsResponse
import com.rentetor.rentetor.model.web.responses.RepeatedPhoneResponse
import com.rentetor.rentetor.model.web.responses.SendAccountInfoResponse
import com.rentetor.rentetor.model.web.responses.SendBusinessInfoResponse
import com.rentetor.rentetor.model.web.responses.SetCurpResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import signup.UserEndpoints

/**
 * The new onboarding's Retrofit service; paths resolve under UserEndpoints.baseUrl.
 */
interface PhoneCheckApi {

    @GET("phone/{phone}")
    fun isPhoneUsed(@Path("phone") phone: String): Deferred<Response<RepeatedPhoneResponse>>

    @GET("commercialActivities")
    fun fetchCommerce(): Deferred<Response<CommercialActsResponse>>

    @GET("societies")
    fun fetchSocieties(): Deferred<Response<GetSocietiesResponse>>

    @POST("businessInfo")
    fun sendBusinessInfo(@Body request: SendBusinessInfoRequest): Deferred<Response<SendBusinessInfoResponse>>

    @GET("states")
    fun getStates(): Deferred<Response<GetStatesResponse>>

    @POST("accountInfo")
    fun sendAccountInfo(@Body request: SendAccountInfoRequest): Deferred<Response<SendAccountInfoResponse>>

    @POST("curp")
    fun setCurp(@Body request: SetCurpRequest): Deferred<Response<SetCurpResponse>>

    @POST("updateStep")
    fun updateStep(@Body request: UpdateStepRequest): Deferred<Response<UpdateStepResponse>>

    @GET("steps/{onboardingId}")
    fun getSteps(@Path("onboardingId") onboardingId: String): Deferred<Response<GetStepsResponse>>

    @POST("depositAccount")
    fun addDepositAccount(@Body request: AddDepositAccountRequest): Deferred<Response<AddDepositAccountResponse>>

    @POST("phone/confirm")
    fun confirmPhone(@Body request: ConfirmPhoneRequest): Deferred<Response<ConfirmPhoneResponse>>

    @POST("phone/update")
    fun updatePhone(@Body request: UpdatePhoneRequest): Deferred<Response<UpdatePhoneResponse>>

    @POST("phone/resend")
    fun resendCode(@Body request: ResendCodeRequest): Deferred<Response<ResendCodeResponse>>

    /**
     * Callers reach the one service as api, api(), create() and holder.service().
     */
    companion object {
        val retrofit: Retrofit by lazy {
            Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(UserEndpoints.baseUrl)
                .build()
        }

        val api: PhoneCheckApi by lazy { retrofit.create(PhoneCheckApi::class.java) }

        val holder: Companion get() = this

        fun api(): PhoneCheckApi = api

        fun create(): PhoneCheckApi = api

        fun service(): PhoneCheckApi = api
    }
}
