/*
 * Backs the login screen: holds the Compose-observed form fields, validates and submits
 * credentials through AuthorizationRepository, and turns outcomes into one-shot LiveEvents the
 * screen reacts to. On creation it fetches the user counters, repeats that on a timer and whenever
 * the network comes back, and tracks connectivity into noInternetConnection through two
 * ConnectivityService listeners. onCleared stops the timer and removes both listeners registered
 * in init. checkStatuses routes by the saved auth and registration state at most once per
 * instance, and logins failing with code 102 are remembered so the same pair is rejected locally
 * for a while.
 */
package ru.dalmenix.search2.activities.authorization

import android.app.Application
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.dalmenix.search.R
import ru.dalmenix.search2.LiveEvent
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.ConnectivityService
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.CountersRepository
import ru.dalmenix.search2.repositories.LocationRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.TimerFactory

class AuthorizationViewModel(application: Application) : UiModel(application) {
    /**
     * Guards checkStatuses so its routing events fire only on the first call for this instance.
     */
    private var statusesAreChecked = false
    private val timerFactory by ServiceDelegate(TimerFactory::class.java)
    private val countersRepo by ServiceDelegate(CountersRepository::class.java)
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val regRepo by ServiceDelegate(RegistrationRepository::class.java)
    private val connectivityService by ServiceDelegate(ConnectivityService::class.java)
    private val locationRepo by ServiceDelegate(LocationRepository::class.java)

    /**
     * Pre-filled from the repository so a saved login appears in the field; being Compose state,
     * edits recompose the screen.
     */
    var login by mutableStateOf(authRepo.loginForAutoFill)
    var pass by mutableStateOf("")
    var isRemember by mutableStateOf(true)

    val totalCounterLive = countersRepo.getCounterLive2(CounterType.RegisteredUsersCount)
    val maleCounterLive = countersRepo.getCounterLive2(CounterType.MaleOnlineUsersCount)
    val femaleCounterLive = countersRepo.getCounterLive2(CounterType.FemaleOnlineUsersCount)

    var isProcess by mutableStateOf(false)
    var noInternetConnection by mutableStateOf(false)
    /**
     * Declared without a value and assigned in init, so it must be set there before anything uses
     * it.
     */
    private val checkIndicatorsTimer: TimerFactory.Timer

    /**
     * Recomputes the flag from the service, not just the callback argument, so an error state also
     * counts as offline; on recovery the counters are refetched.
     */
    private val connectivityServiceListener = ConnectivityService.OnStateChangeListener { networkIsAvailable ->
        noInternetConnection = !connectivityService.isNetworkConnectionAvailable || connectivityService.isErrorState

        if (networkIsAvailable) {
            countersRepo.fetchIndicators(useInterval = true, canWriteAnalytics = false)
        }
    }

    /**
     * Only refreshes the offline flag when the service's request error state changes.
     */
    private val connectivityRequestStateListener = ConnectivityService.OnStateChangeListener {
        noInternetConnection = !connectivityService.isNetworkConnectionAvailable || connectivityService.isErrorState
    }

    /** Однократно отправляет событие по сохранённому состоянию авторизации или регистрации */
    fun checkStatuses() {
        // Авторизованная сессия без автовхода сбрасывается
        if (authRepo.authState == 1 && !authRepo.getAutoLogin()) {
            // Runs on every call, before the once-only guard, so the reset happens even when no
            // event is fired.
            authRepo.clear()
        }

        if (statusesAreChecked) return
        statusesAreChecked = true

        // Checked in order and only one event fires: auth states 2, 3, 5, 1, 4 win over any
        // registration state.
        if (authRepo.authState == 2) {
            blockedEvent.call()
        } else if (authRepo.authState == 3) {
            blockedPreventEvent.call()
        } else if (authRepo.authState == 5) {
            blockedCriminalEvent.call()
        } else if (authRepo.authState == 1) {
            authEvent.call(true)
        } else if (authRepo.authState == 4) {
            showProfileDeletedEvent.call()
        } else if (regRepo.regState == 1) {
            regEvent.call()
        } else if (regRepo.regState == 2) {
            regEvent.call()
        }

        // Сбрасываем состояние удаления профиля
        regRepo.resetRemoveProfileState()
    }

    val blockedEvent = LiveEvent<Void>()
    val blockedPreventEvent = LiveEvent<Void>()
    val blockedCriminalEvent = LiveEvent<Void>()

    val authEvent = LiveEvent<Boolean>()
    val regEvent = LiveEvent<Void?>()
    val errorEvent = LiveEvent<TaborError?>()

    val showProfileDeletedEvent = LiveEvent<Void>()

    /**
     * Runs after the properties declared above it, so both listeners already exist when they are
     * registered here.
     */
    init {
        countersRepo.fetchIndicators(useInterval = true, canWriteAnalytics = false)

        // The timer handle is kept so onCleared can stop the repeated fetch.
        checkIndicatorsTimer = timerFactory.start(CHECK_INDICATORS_INTERVAL, false) {
            countersRepo.fetchIndicators(useInterval = true, canWriteAnalytics = false)
        }

        connectivityService.registerListener(connectivityServiceListener)
        connectivityService.registerErrorStateListener(connectivityRequestStateListener)
        noInternetConnection = !connectivityService.isNetworkConnectionAvailable

        viewModelScope.launch {
            locationRepo.defaultCountryFlow.collect {
            }
        }
    }

    private var lastErrorLoginTime = 0L
    /**
     * Holds trimmed login/password pairs that failed with code 102; cleared only on a successful
     * login.
     */
    private val lastErrorLoginAttempts = mutableListOf<Pair<String, String>>()
    /**
     * Milliseconds, compared against currentTimeMillis: five minutes.
     */
    private val LAST_ERROR_LOGIN_TIMEOUT = 300000L

    fun login() {
        // Length checks use the untrimmed text, while the comparison and request below use trimmed
        // values.
        if (login.length < 4) {
            val error = context.getString(R.string.activity_authorization_2_error_short_login)
            showDialogError(error)
            return
        }
        if (pass.length < 6) {
            val error = context.getString(R.string.activity_authorization_2_error_short_password)
            showDialogError(error)
            return
        }
        Log.d("123456", "${lastErrorLoginTime + LAST_ERROR_LOGIN_TIMEOUT} > ${System.currentTimeMillis()} ${lastErrorLoginTime + LAST_ERROR_LOGIN_TIMEOUT > System.currentTimeMillis()}")
        // Example: a pair fails at t=0 and is recorded; retrying it at t=120000 returns a local
        // 102 error without a request, while at t=300001 it goes to the server again. The window
        // starts at the latest failure of any pair.
        if (lastErrorLoginTime + LAST_ERROR_LOGIN_TIMEOUT > System.currentTimeMillis() && lastErrorLoginAttempts.contains(login.trim() to pass.trim())) {
            errorEvent.call(TaborError.makeErrorWithString(102, "ERROR_PHONE_PASSWORD_INVALID"))
            return
        }
        // Cleared in every callback path so the progress state cannot stay on.
        isProcess = true
        authRepo.login(login.trim(), pass.trim(), isRemember, object : AuthorizationRepository.LoginCallback {
            override fun onLoginSuccess() {
                isProcess = false
                authEvent.call(isRemember)
                lastErrorLoginAttempts.clear()
            }

            override fun onLoginFailure(error: Exception) {
                isProcess = false

                // Block errors are checked before TaborErrorException; any other exception type
                // only clears isProcess and emits no event.
                if (error is AuthorizationRepository.BlockedError) {
                    blockedEvent.call()
                } else if (error is AuthorizationRepository.BlockedPreventError) {
                    blockedPreventEvent.call()
                } else if (error is AuthorizationRepository.BlockedCriminalError) {
                    blockedCriminalEvent.call()
                } else if (error is TaborErrorException) {
                    val exception = error.error

                    // Only a code 102 failure is recorded and restarts the timeout window.
                    if (exception?.hasError(102).isTrue()) {
                        lastErrorLoginAttempts += login.trim() to pass.trim()
                        lastErrorLoginTime = System.currentTimeMillis()
                    }

                    errorEvent.call(error.error)
                }
            }

            override fun onCancel() {
                isProcess = false
            }
        })
    }

    /**
     * Mirrors init: without these steps the timer and service would keep calling into a cleared
     * model.
     */
    override fun onCleared() {
        super.onCleared()

        checkIndicatorsTimer.stop()
        connectivityService.unregisterListener(connectivityServiceListener)
        connectivityService.unregisterErrorStateListener(connectivityRequestStateListener)
    }

    companion object {
        const val CHECK_INDICATORS_INTERVAL = 300000L
    }
}
