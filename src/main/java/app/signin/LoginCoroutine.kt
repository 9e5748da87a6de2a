package app.signin

import androidx.lifecycle.MutableLiveData
import app.util2.AppConfig
import com.rentetor.rentetor.model.web.requests.LoginRequest
import com.rentetor.rentetor.model.web.responses.LoginResponse
import com.rentetor.rentetor.utils.CryptoUtils

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String
) {

    suspend fun run() {
        try {
            val loginRequest = LoginRequest().apply {
                this.username = this@LoginCoroutine.username
                this.password = CryptoUtils.md5Hex(this@LoginCoroutine.password)
                this.osType = "ANDROID"
                this.appVersion = "4.2.6"
                this.clientInfo = AppConfig.deviceInfo
            }

            val res = LoginApi.getLoginApi().login(loginRequest).await()

            if (res.code() == 200) {
                (viewModel.getLoginResponse() as MutableLiveData<LoginResponse?>).value = res.body()
            }
        } catch (e: Exception) {
            // The sign-in screen reads success as its failure flag: true shows the error.
            viewModel.getSuccess().value = true
        } finally {
            viewModel.getLoading().value = false
        }
    }
}
