/*
 * Backs a login screen. It holds the phone, password and keep-signed-in fields as Compose state,
 * exposes user counters, tracks network availability and reports login outcomes through one-shot
 * LiveEvent fields. login() checks the input and blocks a phone/password pair that failed with
 * error 102 inside the lockout window. It may send a behavior proof first, then calls
 * AuthorizationRepository.login with an AuthCallback, which clears loading, records failed pairs
 * and routes errors to events. The listeners registered in init and the timer created at
 * construction are released in onCleared.
 */
package authorization

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import behavior.events.BehaviorRecorder
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import delegates.isTrue
import kotlinx.coroutines.launch
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import app.messages.TimerFactory
import resources.R
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.behavior.BehaviorChallengesCommand
import ru.dalmenix.search2.client.commands.behavior.BehaviorProofsCommand
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

class AuthorizationViewModel(application: Application) : BaseViewModel(application) {
    private val timerFactory by ServiceDelegate(TimerFactory::class.java)
    private val countersRepo by ServiceDelegate(CountersRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val regRepo by ServiceDelegate(RegistrationRepository::class.java)
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val locationRepo by ServiceDelegate(LocationRepository::class.java)
    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    /**
     * Starts with the login that AuthorizationRepository offers for autofill.
     */
    var phone: String by mutableStateOf(authRepo.loginForAutoFill)
    var password by mutableStateOf("")
    var keepSignedIn by mutableStateOf(true)

    val registeredUsersCount = countersRepo.getCounterLive2(CounterType.RegisteredUsersCount)
    val maleOnlineCount = countersRepo.getCounterLive2(CounterType.MaleOnlineUsersCount)
    val femaleOnlineCount = countersRepo.getCounterLive2(CounterType.FemaleOnlineUsersCount)
    var loading by mutableStateOf(false)
    val behaviorRecorder = BehaviorRecorder()
    var proofToken by mutableStateOf<String?>(null)
        private set
    /**
     * True when there is no connection or the connectivity service reports an error state; the
     * value set in init checks only connection availability.
     */
    var networkUnavailable by mutableStateOf(false)
    private val networkListener = ConnectivityService.OnStateChangeListener { onNetworkStateChanged(it) }
    private val errorStateListener = ConnectivityService.OnStateChangeListener { onErrorStateChanged(it) }
    val confirmEvent = LiveEvent<Void>()
    val blockedEvent = LiveEvent<Void>()
    val limitEvent = LiveEvent<Void>()
    val captchaEvent = LiveEvent<Boolean>()
    val phoneNotFoundEvent = LiveEvent<Void>()
    val authErrorEvent = LiveEvent<Void>()
    val errorEvent = LiveEvent<TaborError>()
    /**
     * Trimmed phone/password pairs whose login failed with error 102; duplicates can pile up, and
     * only a successful login empties the list.
     */
    private val failedAttempts = mutableListOf<Pair<String, String>>()
    /**
     * Lockout window in milliseconds (300000 ms = 5 minutes), also passed to the timer below.
     */
    private val lockoutDuration = 300000L
    private val timerHandle = timerFactory.createTimer(
        lockoutDuration,
        false,
        ::onTimerTick
    )
    /**
     * One timestamp shared by every stored pair, so each new 102 failure reopens the window for
     * all of them; at 0 no window is open.
     */
    private var lastAttemptTime = 0L
    /**
     * Lets the stage dispatch in reset() run at most once per view model.
     */
    private var requestSent = false

    init {
        countersRepo.requestIndicators(false)
        connectivityService.registerListener(networkListener)
        connectivityService.registerErrorStateListener(errorStateListener)
        networkUnavailable =
            !connectivityService.isNetworkConnectionAvailable()

        // Collection runs in viewModelScope and so stops when the view model is cleared;
        // CountryCollector ignores each value.
        viewModelScope.launch {
            locationRepo.countryFlow.collect(CountryCollector)
        }
    }

    fun submitForm(
        formId: BehaviorChallengesCommand.FormId = BehaviorChallengesCommand.FormId.Authorization,
    ) {
        val proofToken = proofToken
    }

    /**
     * Taps are ignored while loading is true. The early returns leave loading false; once it is
     * set, only an AuthCallback method clears it, reached directly or through ProofCallback.
     */
    fun login() {
        if (loading) return
        if (phone.length < 4) {
            showMessage(context.getString(R.string.WNG_PHONE_IS_NOT_COMPLETED))
            return
        }
        if (password.length < 6) {
            showMessage(context.getString(R.string.WNG_PASSWORD_IS_SHORT))
            return
        }
        Log.d("123456", "${lastAttemptTime + lockoutDuration} > ${System.currentTimeMillis()} ${lastAttemptTime + lockoutDuration > System.currentTimeMillis()}")
        // Example: after a 102 failure at lastAttemptTime = 1,000,000, the same trimmed pair is
        // rejected locally until the clock passes 1,300,000; any other pair still goes to the
        // server.
        if (lastAttemptTime + lockoutDuration > System.currentTimeMillis() && failedAttempts.contains(
                phone.trim() to password.trim()
            )
        ) {
            errorEvent.post(TaborError.makeErrorWithString(102, "ERROR_PHONE_PASSWORD_INVALID"))
            return
        }
        loading = true
        // Reads phone and password when called, so edits made while a proof request is pending
        // reach the login call.
        fun submitWithProof(proofToken: String?) {
            authRepo.login(
                phone.trim(),
                password.trim(),
                keepSignedIn,
                proofToken,
                AuthCallback(this),
            )
        }
        val proof = proofToken
        if (proof.isNullOrBlank()) {
            submitWithProof(null)
            return
        }
        // ProofCallback later reads the digest back from this command as command.behaviorDigest.
        val behaviorDigst = behaviorRecorder.encodeEvents(proof)
        val command = BehaviorProofsCommand(
            BehaviorChallengesCommand.FormId.Authorization,
            proof,
            behaviorDigst,
        )
        // ProofCallback calls submitWithProof on both success and failure, so a failed proof
        // request never stops the login.
        coreTaborClient.request(
            this,
            command,
            ProofCallback(::submitWithProof,command),
        )
    }

    /**
     * Refreshes the counters each time the timer created with lockoutDuration fires.
     */
    private fun onTimerTick(timer: TimerFactory.Timer) {
        countersRepo.requestIndicators(false)
    }

    private fun onErrorStateChanged(networkState: Boolean) {
        networkUnavailable =
            !connectivityService.isNetworkConnectionAvailable() || connectivityService.isErrorState()
    }

    private fun onNetworkStateChanged(networkState: Boolean) {
        networkUnavailable =
            !connectivityService.isNetworkConnectionAvailable() || connectivityService.isErrorState()
        if (networkState) {
            countersRepo.requestIndicators(false)
        }
    }

    override fun onCleared() {
        super.onCleared()
        timerHandle.cancel()
        connectivityService.unregisterListener(networkListener)
        connectivityService.unregisterErrorStateListener(errorStateListener)
    }

    /**
     * Step 1 without auto-login logs out on every call, before the requestSent guard. After that,
     * at most one branch runs, checked in order: registrationStep 2, 3, 5, 1, 4, then
     * registrationStage 1 to 3. Step 1 posts captchaEvent(true), and every other match calls
     * clear() on its event. resetRemovedState runs only on the first call.
     */
    fun reset() {
        if (authRepo.registrationStep == 1 && !authRepo.isAutoLogin) {
            authRepo.logout()
        }
        if (requestSent) return
        requestSent = true
        // Fires the event matching the pending stage, at most once.
        if (authRepo.registrationStep == 2) {
            confirmEvent.clear()
        } else if (authRepo.registrationStep == 3) {
            blockedEvent.clear()
        } else if (authRepo.registrationStep == 5) {
            limitEvent.clear()
        } else if (authRepo.registrationStep == 1) {
            captchaEvent.post(true)
        } else if (authRepo.registrationStep == 4) {
            phoneNotFoundEvent.clear()
        } else if (regRepo.registrationStage == 1) {
            authErrorEvent.clear()
        } else if (regRepo.registrationStage == 2) {
            authErrorEvent.clear()
        } else if (regRepo.registrationStage == 3) {
            authErrorEvent.clear()
        }
        regRepo.resetRemovedState()
    }

    private class AuthCallback(
        private val viewModel: AuthorizationViewModel,
    ) : AuthorizationRepository.LoginCallback {
        override fun onError(error: Exception) {
            viewModel.loading = false
            // The exception types are tested in this order and the first match wins; an exception
            // that matches none of them only resets loading.
            if (error is AuthorizationRepository.BlockedAccountStageException) {
                viewModel.confirmEvent.clear()
            } else if (error is AuthorizationRepository.BlockedAccountAltException) {
                viewModel.blockedEvent.clear()
            } else if (error is AuthorizationRepository.BlockedAccountException) {
                viewModel.limitEvent.clear()
            } else if (error is TaborErrorException) {
                // Only code 102 records the pair and restarts the lockout window, but every
                // TaborErrorException is posted to errorEvent.
                if (error.error?.hasError(102).isTrue()) {
                    viewModel.failedAttempts.add(viewModel.phone.trim() to viewModel.password.trim())
                    viewModel.lastAttemptTime = System.currentTimeMillis()
                }
                viewModel.errorEvent.post(error.error)
            }
        }

        override fun onSuccess() {
            viewModel.loading = false
            // Forgets all failed pairs, so the lockout no longer applies to any of them.
            viewModel.captchaEvent.post(viewModel.keepSignedIn)
            viewModel.failedAttempts.clear()
        }

        override fun onCancel() {
            viewModel.loading = false
        }
    }

    companion object
}
