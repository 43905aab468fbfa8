/*
 * Drives a captcha screen: on creation it requests a captcha token with a POST, then fetches the
 * challenge blob for that token and publishes it in blob. Text the user types goes through
 * onCodeChanged into codeInput, and submit sends the token and code with a PUT, then either emits
 * on verifiedEvents or raises errorState. Every network call runs through runRequest, which
 * toggles loading and submitEnabled and routes failures to errorEvents or errorState. submit needs
 * a token from loadCaptcha first, and onCleared hands the final verified flag to the core client.
 */
package captcha

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.delegates.awaitHttpResponse
import app.delegates.isFalse
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.dalmenix.search2.client.CoreAuthorizationClient
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborHttpClient
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.data.CredentialsData
import ru.dalmenix.search2.data.UnauthorizedCredentialsData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.utils.SharedDataService
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/** ViewModel captcha: loads challenge blob, verifies user code, reports result via events/state. */
class CaptchaViewModel : ViewModel() {

    /**
     * Services are resolved through ServiceDelegate on access rather than passed into the
     * constructor.
     */
    private val httpClient by ServiceDelegate(TaborHttpClient::class.java)
    private val coreAuthorizationClient by ServiceDelegate(CoreAuthorizationClient::class.java)
    private val sharedDataService by ServiceDelegate(SharedDataService::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Set by loadCaptcha and replaced on each reload; while it is null, submit sends nothing.
     */
    private var captchaToken: String? = null
    /**
     * Becomes true only after a PUT answers valid true, and it is read once, in onCleared.
     */
    private var verified = false

    private val exceptionHandler = CaptchaExceptionHandler()

    val blob = MutableStateFlow<String?>(null)
    val codeInput = MutableStateFlow("")
    val loading = MutableStateFlow(false)
    val errorState = MutableStateFlow(false)
    val submitEnabled = MutableStateFlow(true)
    val verifiedEvents = MutableSharedFlow<Unit>()
    val errorEvents = MutableSharedFlow<Throwable>()

    init {
        loadCaptcha()
    }

    private suspend fun fetchToken(): String {
        val request = TaborHttpRequest().apply {
            path = "/captchas"
            method = "POST"
        }
        // The request is signed before the credential parameters are added; each token is attached
        // only when its stored data exists.
        coreAuthorizationClient.signRequest(request)
        sharedDataService.loadData(CredentialsData::class.java)?.token?.let {
            request.setQueryParameter("token", it)
        }
        sharedDataService.loadData(UnauthorizedCredentialsData::class.java)?.unauthorizedToken?.let {
            request.setQueryParameter("unauthorized_token", it)
        }
        val response = httpClient.awaitHttpResponse(request)
        return SafeJsonObject(response.body).getString("captcha_token")
    }

    private suspend fun fetchBlob(token: String): String? {
        val request = TaborHttpRequest().apply {
            path = "/captchas"
            setQueryParameter("captcha_token", token)
        }
        coreAuthorizationClient.signRequest(request)
        val response = httpClient.awaitHttpResponse(request)
        return SafeJsonObject(response.body).getString("blob")
    }

    private suspend fun verifyCode(token: String, code: String): Boolean {
        val request = TaborHttpRequest().apply {
            path = "/captchas"
            method = "PUT"
            body = SafeJsonObject().apply {
                setString("captcha_token", token)
                setString("code", code)
            }.toBytes()
        }
        coreAuthorizationClient.signRequest(request)
        val response = httpClient.awaitHttpResponse(request)
        return SafeJsonObject(response.body).getBoolean("valid")
    }

    /**
     * loading and submitEnabled are set before block runs and reset in finally, so they recover
     * after success, failure or an early return.
     */
    private fun runRequest(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(exceptionHandler) {
            loading.value = true
            submitEnabled.value = false
            try {
                block()
            } catch (e: Throwable) {
                // Only a TaborErrorException whose error passes the isFalse check on hasError(101)
                // goes out as an event; every other throwable just sets errorState.
                if (e is TaborErrorException && e.error?.hasError(101).isFalse())
                    errorEvents.emit(e)
                else
                    errorState.emit(true)
            } finally {
                loading.value = false
                // Submit is re-enabled only when text is present; after a reload with empty input
                // it stays false.
                submitEnabled.value = codeInput.value.isNotEmpty()
            }
        }
    }

    fun onCodeChanged(value: String) {
        codeInput.value = value
        // Empty text disables submit and any non-empty value enables it, even while a request is
        // still running.
        submitEnabled.value = value.isNotEmpty()
    }

    fun loadCaptcha() = runRequest {
        captchaToken = fetchToken()
        captchaToken?.let {
            blob.value = fetchBlob(it)
        }
    }

    fun submit() = runRequest {
        errorState.value = false
        // With no token the block returns early, and runRequest's finally still clears loading.
        val token = captchaToken ?: return@runRequest
        // An invalid code leaves verified unchanged and raises the error flag.
        if (verifyCode(token, codeInput.value)) {
            verified = true
            verifiedEvents.emit(Unit)
        } else {
            errorState.value = true
        }
    }

    override fun onCleared() {
        // Passes whether the captcha was solved; it is false when the screen closes without a
        // valid submission.
        coreTaborClient.unblockByCaptcha(verified)
    }

    private inner class CaptchaExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // handleException is not suspending, so the emit needs its own coroutine in
            // viewModelScope.
            viewModelScope.launch {
                errorEvents.emit(exception)
            }
        }
    }
}
