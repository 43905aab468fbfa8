/*
 * Runs the sign-in screen and its start-up routing. onCreate fails fast without a registered
 * AppFlavor, makes the system bars transparent edge-to-edge, attaches a handler to each
 * registration and pending-request event of the view model, and renders
 * AuthorizationScreenContent. onResume resets interrupted input, syncs SignInHistory, may drop a
 * stage-1 registration, and then, once per view model, sends the event that matches the stored
 * registration stage. The nested action classes are function objects bound to the activity:
 * SignInAction validates the credentials and starts the login coroutine, and the others navigate
 * through TransitionManager. All of them read and change the state object held by the view model.
 */
package ru.dalmenix.search2.activities.authorization

import android.graphics.Color
import android.os.Bundle

import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.viewModelScope

import authflow.AuthorizationViewModel
import authflow.PendingRequestHandler
import authflow.RegistrationStage2Handler
import authflow.RegistrationStage3Handler
import authflow.ResumeRegistrationHandler
import authflow.SignInHistory

import authorization.LoginErrorKind

import callbacks.RegistrationStage4Handler

import app.delegates.ServiceDelegate

import flavor.AppFlavor

import handlers.RegistrationStage5Handler

import kotlin.jvm.internal.FunctionAdapter

import kotlinx.coroutines.launch

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.RegistrationStageData

import screens.AuthorizationScreenContent

import app.transition.TransitionManager

import signin.AuthorizationAnalytics
import signin.SignInAttempt
import signin.SignInErrorEvent

import app.ui4.EdgeToEdgeActivity
import app.ui4.ImeExemptActivity
import app.ui4.InsetsAwareScreen

/**
 * Авторизация
 **/
class AuthorizationActivity : EdgeToEdgeActivity(), InsetsAwareScreen, ImeExemptActivity {

    // ---------------------------------------------------------------------------------------------

    val transitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Resolved from this activity's ViewModelStore with the default factory and extras, so a
     * recreated activity gets the same view model and keeps its flags such as startEventsHandled.
     */
    val viewModel by ViewModelLazy(
            AuthorizationViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory },
            { defaultViewModelCreationExtras }
    )

    // ---------------------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Thrown before any UI or observer is set up.
        if (AppFlavor.current == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        val displayModeDefaults = SystemBarStyle.Companion
        val displayModeFallback = SystemBarStyle.Companion
        // The status bar is always dark-styled and transparent. The navigation bar uses
        // dark(TRANSPARENT) in dark mode and light with a transparent scrim otherwise.
        val navigationBarStyle = if (isDarkMode) displayModeFallback.dark(Color.TRANSPARENT) else displayModeFallback.light(Color.TRANSPARENT, Color.TRANSPARENT)
        enableEdgeToEdge(displayModeDefaults.dark(Color.TRANSPARENT), navigationBarStyle)
        // Each event gets its own handler wrapped in ObserverWrapper. These observers are attached
        // here, before onResume can send the stage events below.
        viewModel.resumeRegistrationEvent.observe(this, ObserverWrapper(ResumeRegistrationHandler(this, 0)))
        viewModel.pendingRequestEvent.observe(this, ObserverWrapper(PendingRequestHandler(this)))
        viewModel.registrationStage2Event.observe(this, ObserverWrapper(RegistrationStage2Handler(this)))
        viewModel.registrationStage3Event.observe(this, ObserverWrapper(RegistrationStage3Handler(this)))
        viewModel.registrationStage5Event.observe(this, ObserverWrapper(RegistrationStage5Handler(2, this)))
        viewModel.registrationStage4Event.observe(this, ObserverWrapper(RegistrationStage4Handler(3, this)))
        setContent { AuthorizationScreenContent(this) }
    }

    override fun onDestroy() {
        // A rotation keeps the view model and its analytics session alive, so the session is
        // finished only when the activity is destroyed for good.
        if (!isChangingConfigurations) {
            viewModel.state.analytics.finishSession()
        }
        super.onDestroy()
    }

    override fun onPause() {
        val state = viewModel.state
        // A sign-in still in progress when the screen pauses is flagged as interrupted, so
        // onResume can clear it.
        state.analytics.pause()
        // Незавершённый ввод отмечается как прерванный
        if (state.inProgress) {
            state.interrupted = true
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        val state = viewModel.state
        // Only input that onPause flagged is reset. For example, inProgress true at pause sets
        // interrupted true, and on resume both become false.
        if (state.interrupted) {
            state.inProgress = false
            state.interrupted = false
        }
        val signInHistoryState = SignInHistory.state
        // The comparison with true below turns a missing or null value into false.
        val hasEverSignedIn = viewModel.registrationRepository.preferences.values.getBoolean("hasEverSignedIn")
        SignInHistory.setHasEverSignedIn(hasEverSignedIn == true)
        // A stage-1 registration is cleared on every resume unless its saved data has autoLogin
        // set. If nothing is stored, a new RegistrationStageData decides.
        if (viewModel.registrationRepository.registrationStage() == 1) {
            val data = viewModel.registrationRepository.dataStorage.loadData(RegistrationStageData::class.java)
            if (!(data ?: RegistrationStageData()).autoLogin) {
                viewModel.registrationRepository.clearRegistration()
            }
        }
        // События по этапу регистрации отправляются один раз
        if (viewModel.startEventsHandled) {
            return
        }
        // The flag lives in the view model and is set before sending, so a recreated activity does
        // not send the start events again.
        viewModel.startEventsHandled = true
        // Stages are tested in the order 2, 3, 5, 1, 4, and only the first match sends. Stage 1
        // sends true, and the others send null. A pending authorization request is announced only
        // when none of these stages applies.
        if (viewModel.registrationRepository.registrationStage() == 2) {
            viewModel.registrationStage2Event.send(null)
        } else if (viewModel.registrationRepository.registrationStage() == 3) {
            viewModel.registrationStage3Event.send(null)
        } else if (viewModel.registrationRepository.registrationStage() == 5) {
            viewModel.registrationStage5Event.send(null)
        } else if (viewModel.registrationRepository.registrationStage() == 1) {
            viewModel.resumeRegistrationEvent.send(true)
        } else if (viewModel.registrationRepository.registrationStage() == 4) {
            viewModel.registrationStage4Event.send(null)
        } else if (viewModel.authorizationRequestRepository.pendingRequest() != null) {
            viewModel.pendingRequestEvent.send(null)
        }
        // This runs only on the first pass, whichever branch fired, because later resumes return
        // early above.
        viewModel.authorizationRequestRepository.setRequestPending(false)
    }

    // ---------------------------------------------------------------------------------------------

    class SignInAction(private val receiver: AuthorizationActivity) : () -> Unit {
        override fun invoke() {
            val viewModel = receiver.viewModel
            val keepLongerState = viewModel.keepLongerState
            val password = viewModel.password
            val state = viewModel.state
            val waitingForSignInResponse = viewModel.waitingForSignInResponse

            // Пока ждём ответа на вход, повторный запрос не отправляется
            if (!waitingForSignInResponse.value) {
                val analytics = state.analytics
                val keepLonger = keepLongerState.value
                val session = analytics.currentSession()
                var credentialsError: SignInErrorEvent? = null
                // Without an analytics session, attempt is null, credentialsError stays null, and
                // the login receives a null attempt.
                val attempt = if (session == null) null else SignInAttempt(session.id, keepLonger)
                // The length checks below use the trimmed values that the request sends.
                val phoneValue = viewModel.phone.trim()
                val pwdValue = password.value.trim()
                // useAutoLogin and keepLonger both come from keepLongerState.
                val useAutoLogin = keepLongerState.value

                // Example: "  12 " trims to "12", which has length 2, so the short-login error is
                // sent. The kind is PHONE_EMPTY only for a blank phone and PHONE_INVALID_FORMAT
                // otherwise. The password, which must be at least 6 characters after trimming, is
                // checked only once the phone passes.
                if (phoneValue.length < 4) {
                    // Слишком короткий логин
                    state.validationError = analytics.createError(
                            null,
                            if (viewModel.phone.isBlank()) LoginErrorKind.PHONE_EMPTY else LoginErrorKind.PHONE_INVALID_FORMAT
                    )
                    val errorMessage = viewModel.context.getString(R.string.activity_authorization_2_error_short_login)
                    viewModel.sendSignInError(errorMessage)
                } else if (pwdValue.length < 6) {
                    // Слишком короткий пароль
                    state.validationError = analytics.createError(
                            null,
                            if (password.value.isBlank()) LoginErrorKind.PASSWORD_EMPTY else LoginErrorKind.PASSWORD_TOO_SHORT
                    )
                    val errorMessage = viewModel.context.getString(R.string.activity_authorization_2_error_short_password)
                    viewModel.sendSignInError(errorMessage)
                } else {
                    // Both conditions must hold. With a failure at t=1000 and a 30000 ms hold,
                    // retrying the same trimmed pair at t=20000 is refused without a request, with
                    // error code 102 sent through waitingForSignInError. At t=31001 the request
                    // goes out.
                    if (viewModel.lastFailedSignInTime + viewModel.failedSignInHoldMillis > System.currentTimeMillis()
                            && (viewModel.phone.trim() to password.value.trim()) in viewModel.phonePasswordsWaitingList) {
                        // Повторная попытка с уже отклонёнными логином и паролем
                        if (attempt != null) {
                            credentialsError = analytics.createError(attempt.id, LoginErrorKind.INVALID_CREDENTIALS)
                        }
                        state.credentialsError = credentialsError
                        viewModel.waitingForSignInError.send(TaborError.makeErrorWithString(102, "ERROR_PHONE_PASSWORD_INVALID"))
                        return
                    }
                    // Параметры в порядке, отправляем запрос на вход
                    waitingForSignInResponse.value = true
                    viewModel.viewModelScope.launch {
                        viewModel.registrationRepository.loginAndProceedRegistrationIfNeed(
                                phoneValue,
                                pwdValue,
                                useAutoLogin,
                                attempt,
                                viewModel.loginCallback
                        )
                    }
                }
            }
        }
    }

    // ---------------------------------------------------------------------------------------------

    class ForgotPasswordAction(private val receiver: AuthorizationActivity) : () -> Unit {
        /**
         * The FORGOT_PASSWORD_CLICK event is logged only when a session exists and eventFor
         * returns an event. Navigation and consume happen either way.
         */
        override fun invoke() {
            // Аналитика клика на забытый пароль
            val analytics = receiver.viewModel.state.analytics
            if (analytics.currentSession() != null) {
                val event = analytics.eventFor(AuthorizationAnalytics.Action.FORGOT_PASSWORD_CLICK)
                if (event != null) {
                    analytics.repository.loginForgotPasswordClick(event)
                }
            }
            // Переход на экран восстановления пароля
            receiver.transitionManager
            receiver.transitionManager.openRestorePassword(receiver)
            receiver.viewModel.state.consume()
        }
    }

    class HelpAction(private val receiver: AuthorizationActivity) : () -> Unit {
        override fun invoke() {
            val transitionManager = receiver.transitionManager
            // Opens the support screen, then consumes the view-model state.
            transitionManager.openSupport(receiver)
            receiver.viewModel.state.consume()
        }
    }

    class RegisterAction(private val receiver: AuthorizationActivity) : () -> Unit {
        override fun invoke() {
            // Переход на регистрацию
            val transitionManager = receiver.transitionManager
            // Opens registration, then consumes the view-model state.
            transitionManager.openRegistration(receiver)
            receiver.viewModel.state.consume()
        }
    }

    class ExitAction(private val receiver: AuthorizationActivity) : () -> Unit {
        override fun invoke() {
            val activity = receiver
            val transitionManager = activity.transitionManager
            // entryArguments is read before consume(), then analytics is closed and the activity
            // finishes.
            transitionManager.openRegistrationVariant(activity, activity.viewModel.state.entryArguments)
            activity.viewModel.state.analytics.onClosed()
            activity.viewModel.state.consume()
            activity.finish()
        }
    }

    class ObserveNavigationAction(private val receiver: AuthorizationActivity) : () -> Unit {
        override fun invoke() {
            val transitionManager = receiver.transitionManager
            // state::onNavigated is passed as the navigation callback. Unlike the other actions,
            // this one does not consume the state.
            transitionManager.openFaqSections(receiver, receiver.viewModel.state::onNavigated)
        }
    }

    /**
     * Adapts a Kotlin function to a lifecycle Observer. Equality and hash code follow the wrapped
     * function, so two wrappers around the same function instance compare equal.
     */
    class ObserverWrapper<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

        override fun onChanged(value: T) = function(value)

        /**
         * Equal to any object that is both an Observer and a FunctionAdapter and whose delegate
         * equals this function.
         */
        override fun equals(other: Any?) =
                (other is Observer<*> && other is FunctionAdapter) &&
                        getFunctionDelegate() == other.getFunctionDelegate()

        override fun getFunctionDelegate(): Function<*> = function

        override fun hashCode() = getFunctionDelegate().hashCode()
    }

}
