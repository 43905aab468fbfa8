package authflow

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import auth.AuthVariant
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.RegistrationRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.utils.SharedDataService
import signin.AuthorizationAnalytics
import signin.SignInAttempt
import signin.SignInErrorEvent

/**
 * State of the sign-in screen: the form, the events that send the screen on for a stored stage
 * of the account, and the analytics of this showing. It outlives a rotation of the activity.
 */
class AuthorizationViewModel(application: Application) : UiModel(application) {
    private val authorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val registration by ServiceDelegate(RegistrationRepository::class.java)
    private val sharedData by ServiceDelegate(SharedDataService::class.java)
    private val metricaRepository by ServiceDelegate(MetricaRepository::class.java)

    val state = State(AuthorizationAnalytics(metricaRepository, SCREEN_VARIANT))
    val registrationRepository = SignInRepository()
    val authorizationRequestRepository = PendingRegistration()

    /**
     * Set once the stage events of the first resume are sent.
     */
    var startEventsHandled = false

    var phone by mutableStateOf(authorizationRepository.loginForAutoFill)
    val password = mutableStateOf("")
    val keepLongerState = mutableStateOf(true)
    val waitingForSignInResponse = mutableStateOf(false)

    /** Signed in: true when the session is kept. */
    val resumeRegistrationEvent = LiveEvent<Boolean>()
    /** A registration was left unfinished. */
    val pendingRequestEvent = LiveEvent<Void?>()
    /** The account is blocked and can't be unblocked from here. */
    val registrationStage2Event = LiveEvent<Void?>()
    /** The account is blocked. */
    val registrationStage3Event = LiveEvent<Void?>()
    /** The profile was deleted. */
    val registrationStage4Event = LiveEvent<Void?>()
    /** The account is blocked for breaking the law. */
    val registrationStage5Event = LiveEvent<Void?>()
    val waitingForSignInError = LiveEvent<TaborError?>()

    /**
     * Trimmed phone and password pairs the server refused with error 102, held back while
     * [failedSignInHoldMillis] from [lastFailedSignInTime] has not passed; a sign-in clears them.
     */
    var lastFailedSignInTime = 0L
    val failedSignInHoldMillis = 300000L
    val phonePasswordsWaitingList = mutableListOf<Pair<String, String>>()

    val loginCallback = object : AuthorizationRepository.LoginCallback {
        override fun onSuccess() {
            waitingForSignInResponse.value = false
            phonePasswordsWaitingList.clear()
            registrationRepository.preferences.values.putBoolean(HAS_EVER_SIGNED_IN, true)
            resumeRegistrationEvent.call(keepLongerState.value)
        }

        /**
         * The blocked states come from the error codes AuthorizationRepository stores as stages.
         */
        override fun onError(e: Exception) {
            waitingForSignInResponse.value = false
            if (e is AuthorizationRepository.BlockedAccountStageException) {
                registrationStage2Event.call(null)
            } else if (e is AuthorizationRepository.BlockedAccountAltException) {
                registrationStage3Event.call(null)
            } else if (e is AuthorizationRepository.BlockedAccountException) {
                registrationStage5Event.call(null)
            } else if (e is TaborErrorException) {
                if (e.error?.hasError(102) == true) {
                    phonePasswordsWaitingList += phone.trim() to password.value.trim()
                    lastFailedSignInTime = System.currentTimeMillis()
                }
                waitingForSignInError.call(e.error)
            }
        }

        override fun onCancel() {
            waitingForSignInResponse.value = false
        }
    }

    init {
        state.analytics.startSession()
    }

    fun sendSignInError(message: String) {
        showDialogError(message)
    }

    /**
     * What the screen is busy with and the errors it last showed.
     */
    class State(val analytics: AuthorizationAnalytics) {
        /** An action started from the screen has not been handed on yet. */
        var inProgress = false
        /** The screen went to the background while [inProgress]. */
        var interrupted = false
        var validationError: SignInErrorEvent? = null
        var credentialsError: SignInErrorEvent? = null
        /** The variant of the authorization screen a registration started from here is opened for. */
        val entryArguments = AuthVariant(SCREEN_VARIANT)

        /**
         * The action was handed on: the screen is free again and its errors are dealt with.
         */
        fun consume() {
            inProgress = false
            validationError = null
            credentialsError = null
        }

        fun onNavigated() {
            consume()
        }
    }

    /**
     * The stored state of the account that the sign-in screen reads and changes.
     */
    inner class SignInRepository {
        val preferences = SignInPreferences(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
        val dataStorage: SharedDataService get() = sharedData

        /**
         * 1 signed in, 2 blocked without unblocking, 3 blocked, 4 profile deleted, 5 blocked for
         * breaking the law, 0 none of these.
         */
        fun registrationStage(): Int = authorizationRepository.getRegistrationStep()

        fun clearRegistration() {
            authorizationRepository.logout()
        }

        fun loginAndProceedRegistrationIfNeed(
            phone: String,
            password: String,
            autoLogin: Boolean,
            attempt: SignInAttempt?,
            callback: AuthorizationRepository.LoginCallback,
        ) {
            authorizationRepository.login(phone, password, autoLogin, null, object : AuthorizationRepository.LoginCallback {
                override fun onSuccess() {
                    attempt?.let { state.analytics.signedIn(it) }
                    callback.onSuccess()
                }

                override fun onError(e: Exception) = callback.onError(e)

                override fun onCancel() = callback.onCancel()
            })
        }
    }

    class SignInPreferences(preferences: SharedPreferences) {
        val values = StoredFlags(preferences)
    }

    /**
     * A flag that was never written reads as null.
     */
    class StoredFlags(private val preferences: SharedPreferences) {
        fun getBoolean(key: String): Boolean? =
            if (preferences.contains(key)) preferences.getBoolean(key, false) else null

        fun putBoolean(key: String, value: Boolean) {
            preferences.edit().putBoolean(key, value).apply()
        }
    }

    /**
     * A registration that was started and not finished, which the screen sends the user back to.
     */
    inner class PendingRegistration {
        fun pendingRequest(): Int? = registration.registrationStage.takeIf { it != 0 }

        /**
         * Once the screen has sent its stage events, the deleted-profile notice (stage 4) is
         * done with and its stored flag is cleared.
         */
        fun setRequestPending(pending: Boolean) {
            if (!pending) {
                registration.resetRemovedState()
            }
        }
    }

    companion object {
        const val SCREEN_VARIANT = "authorization"
        const val PREFERENCES_NAME = "authorization"
        const val HAS_EVER_SIGNED_IN = "hasEverSignedIn"
    }
}
