/*
 * Runs a captcha check against the server. On creation it requests a captcha token, fetches the
 * image for that token as base64 text and publishes it through flows that a screen observes. Typed
 * input goes into captchaStateFlow, and sendCaptcha sends the token and code with a PUT. A valid
 * answer sets the success flag and emits on finishedSharedFlow. All network work goes through the
 * private launch wrapper, which toggles the loading and enabled flags and sends each failure
 * either to exceptionSharedFlow or to the error flag; when the view model is cleared the success
 * flag is passed to unblockByCaptcha.
 */
package ru.dalmenix.search2.activities.utils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.CoreAuthorizationClient
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.UnauthorizedCredentialsData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.executeAsync
import ru.dalmenix.search2.isFalse
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class CaptchaViewModel : ViewModel() {
    private val httpClient by ServiceDelegate(TaborHttpClient::class.java)
    private val coreAuthorizationClient by ServiceDelegate(CoreAuthorizationClient::class.java)
    private val sharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Token from the latest successful creation; it stays null until the first one finishes. A
     * failed refresh keeps the previous value, because the assignment never happens.
     */
    private var captchaToken: String? = null
    /**
     * Set only after the server answers valid and never reset, so onCleared reports whether any
     * attempt succeeded.
     */
    private var isSuccess: Boolean = false

    /**
     * The handler cannot suspend, so it starts a new coroutine to emit. It only sees throwables
     * that escape the try, catch and finally in launch.
     */
    private val exceptionHandler =
        CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch {
                exceptionSharedFlow.emit(throwable)
            }
        }

    val base64BitmapStateFlow = MutableStateFlow<String?>(null)
    val captchaStateFlow = MutableStateFlow("")
    val loadingStateFlow = MutableStateFlow(false)
    val errorStateFlow = MutableStateFlow(false)
    val enabledStateFlow = MutableStateFlow(true)
    /**
     * Shared flows with no replay: a value emitted while nothing collects is dropped.
     */
    val finishedSharedFlow = MutableSharedFlow<Unit>()
    val exceptionSharedFlow = MutableSharedFlow<Throwable>()

    init {
        refreshCaptcha()
    }

    private suspend fun createCaptchaToken(): String {
        val request = TaborHttpRequest()
        request.path = "/captchas"
        request.method = "POST"

        coreAuthorizationClient.signRequest(request)
        // Each token is added only when stored, so a request may carry both, one or neither.
        sharedDataService.loadData(CredentialsData::class.java)?.token?.let { token ->
            request.setQueryParameter("token", token)
        }
        sharedDataService.loadData(UnauthorizedCredentialsData::class.java)?.unauthorizedToken?.let { unauthorizedToken ->
            request.setQueryParameter("unauthorized_token", unauthorizedToken)
        }

        val httpResponse = httpClient.executeAsync(request)
        // The response body is read as JSON without checking the HTTP status first.
        val json = SafeJsonObject(httpResponse.body)
        return json.getString("captcha_token")
    }

    private suspend fun getCaptchaBitmapData(captchaToken: String): String? {
        val request = TaborHttpRequest()
        request.path = "/captchas"
        request.setQueryParameter("captcha_token", captchaToken)

        coreAuthorizationClient.signRequest(request)

        val httpResponse = httpClient.executeAsync(request)
        val json = SafeJsonObject(httpResponse.body)
        return json.getString("blob")
    }

    private suspend fun putCaptcha(captchaToken: String, code: String): Boolean {
        val request = TaborHttpRequest()
        request.path = "/captchas"
        request.method = "PUT"

        val json = SafeJsonObject()
        json.setString("captcha_token", captchaToken)
        json.setString("code", code)
        // Unlike creation, the answer travels in a JSON body rather than as query parameters.
        request.body = json.toBytes()
        coreAuthorizationClient.signRequest(request)

        val httpResponse = httpClient.executeAsync(request)
        val jsonResponse = SafeJsonObject(httpResponse.body)
        return jsonResponse.getBoolean("valid")
    }

    private fun launch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            try {
                loadingStateFlow.value = true
                enabledStateFlow.value = false
                block.invoke(this)
            }
            catch (e: Throwable) {
                // A TaborErrorException not reported as having error 101 goes to
                // exceptionSharedFlow. Error 101 and every other throwable only raise the error
                // flag.
                if (e is TaborErrorException && (e.error?.hasError(101)).isFalse()) {
                    exceptionSharedFlow.emit(e)
                }
                else {
                    errorStateFlow.emit(true)
                }
            }
            finally {
                // Runs after success, failure or cancellation, so the controls are always
                // re-enabled.
                loadingStateFlow.value = false
                enabledStateFlow.value = true
            }
        }
    }

    fun onCaptchaEdit(value: String) {
        this.captchaStateFlow.value = value
    }

    override fun onCleared() {
        // Reports the outcome whether the screen closed after success or was abandoned.
        coreTaborClient.unblockByCaptcha(isSuccess)
    }

    fun refreshCaptcha() {
        launch {
            captchaToken = createCaptchaToken()
            // The shown image is replaced only after both requests succeed; if fetching the image
            // fails, the new token is kept while the old image stays on screen.
            captchaToken?.let { newCaptcha ->
                val bitmapData = getCaptchaBitmapData(newCaptcha)
                base64BitmapStateFlow.value = bitmapData
            }
        }
    }

    fun sendCaptcha() {
        launch {
            // Clears the flag from any earlier attempt before the new request.
            errorStateFlow.value = false
            // With no token yet, because creation has not finished or has failed, nothing is sent.
            // A rejected code emits nothing and raises the error flag.
            captchaToken?.let { captchaToken ->
                if (putCaptcha(captchaToken, captchaStateFlow.value)) {
                    isSuccess = true
                    finishedSharedFlow.emit(Unit)
                } else {
                    errorStateFlow.value = true
                }
            }
        }
    }
}
