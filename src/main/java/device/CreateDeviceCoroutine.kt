package device

import android.app.Application
import app.signin.LoginApi
import com.rentetor.rentetor.R
import com.rentetor.rentetor.model.Usuario
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest
import com.rentetor.rentetor.utils.RenteTorPreferences
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Registers the merchant's first device with its alias and PIN. Status 1 stores the session as
 * the legacy PIN step does and finishes; any other status shows the server's text.
 */
suspend fun CreateDeviceViewModel.createDevice(request: SetDevicePINRequest) {
    try {
        val response = LoginApi.holder.get().setDevicePin(request).await()
        val body = response.body()
        if (response.code() == 200 && body != null) {
            if (body.status == 1) {
                val context = getApplication<Application>()
                val user = Usuario.getInstanceFromResponse(body)
                RenteTorPreferences.setPinSaved(context, true)
                RenteTorPreferences.saveUser(context, user)
                RenteTorPreferences.setUserName(context, user.nombreComercial)
                RenteTorPreferences.setUserToken(context, body.userToken)
                RenteTorPreferences.setToken(context, request.deviceID)
                RenteTorPreferences.setUserPinSalt(context, request.pin)
                body.msiConfiguration?.let { RenteTorPreferences.setMeses(context, it) }
                RenteTorPreferences.setBaseFee(context, body.baseFee)
                RenteTorPreferences.setKeyedPermission(context, body.isKeyTxEnabled)
                finishedEvent.value = true
            } else {
                dialogMessage.value = body.statusInfo
            }
        } else {
            errorMessage.value = R.string.generic_error
        }
    } catch (e: Exception) {
        errorMessage.value = R.string.ws_failure
    } finally {
        progressMessage.value = null
    }
}

/** The body that CreateDeviceFragment launches in the view model's scope. */
class CreateDeviceCoroutine(val viewModel: CreateDeviceViewModel, val request: SetDevicePINRequest, completion: Continuation<Any?>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.createDevice(request)
}
