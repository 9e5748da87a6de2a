/*
 * Signs a user in and publishes the outcome through LoginViewModel's LiveData. run builds a
 * LoginRequest with the password hashed by CryptoUtils.md5Hex and awaits LoginApi. On a 200 it
 * puts the body into loginResponse; otherwise it sets success to true. loading is cleared on every
 * path.
 */
package app.signin

import androidx.lifecycle.MutableLiveData
import app.util2.AppConfig
import com.rentetor.rentetor.model.web.requests.LoginRequest
import com.rentetor.rentetor.model.web.responses.LoginResponse
import com.rentetor.rentetor.utils.CryptoUtils

class LoginCoroutine(
    private val viewModel: LoginViewModel,
    private val username: String,
    private val password: String,
    completion: kotlin.coroutines.Continuation<Any?>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = run()

    suspend fun run() {
        try {
            val loginRequest = LoginRequest().apply {
                this.username = this@LoginCoroutine.username
                this.password = CryptoUtils.md5Hex(this@LoginCoroutine.password)
                this.osType = "ANDROID"
                this.appVersion = "4.2.6"
                this.clientInfo = AppConfig.deviceInfo
            }

            val res = LoginApi.holder.get().login(loginRequest).await()

            // Only the status code is checked, so a 200 with a null body stores null in
            // loginResponse.
            if (res.code() == 200) {
                (viewModel.loginResponse as MutableLiveData<LoginResponse?>).value = res.body()
            } else {
                viewModel.success.value = true
            }
        } catch (e: Exception) {
            // The sign-in screen reads success as its failure flag: true shows the error.
            viewModel.success.value = true
        } finally {
            // LiveData values set through value must be set on the main thread, so the scope that
            // runs this must use it.
            viewModel.loading.value = false
        }
    }
}
