/*
 * Turns sign-in results into store actions, analytics and navigation, and exposes whether the
 * checkout holds a non-empty authorization token. Hosts register a login or unlink launcher built
 * on AuthLoginContract; each result is wrapped in AuthPayload and routed to handleLogin or
 * handleUnlink, which report analytics only for SDK results. restoreSession replays a stored token
 * through handleLogin, or emits closeEvent when storage is empty. The token storage, store and
 * event sink are shared across these paths.
 */
package app.viewmodels

import android.app.Application
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import app.auth.AuthLoginContract
import app.navigation.PaymentScreen
import app.navigation.ScreenRouter
import app.payment.card.AccessToken
import app.payment.card.Closed
import app.payment.card.Empty
import app.payment.card.RefreshToken
import app.store.ActionStore
import app.storage.Storage
import auth.login.AuthSdk
import checkout.OAuthToken
import checkout.state.CheckoutStateHolder
import pay.analytics.EventSink
import pay.analytics.PayEvent
import validation.SingleLiveEvent

public class AuthViewModel(
    application: Application,
    private val store: ActionStore,
    private val router: ScreenRouter,
    private val metrica: EventSink,
    private val authSdk: AuthSdk,
    private val oAuthTokenStorage: Storage<OAuthToken>,
) : BaseViewModel(application) {

    private val state: CheckoutStateHolder get() = store.state
    /**
     * True while the store's authorization token is non-empty; distinctUntilChanged stops repeated
     * equal values from reaching observers.
     */
    private val isAuthorized: LiveData<Boolean> = Transformations.distinctUntilChanged(state.authorization.map {
        !it.token.isEmpty()
    })
    public val authorized: LiveData<Boolean> get() = isAuthorized
    private val closeEventSource: SingleLiveEvent<Unit> = SingleLiveEvent()
    public val closeEvent: LiveData<Unit> get() = closeEventSource

    // Регистрация лаунчера логина
    public fun registerLoginLauncher(
        activityResultCaller: ActivityResultCaller
    ): ActivityResultLauncher<Set<String>> {
        // registerForActivityResult has to run before the caller reaches the started state. On
        // success the token is saved, or cleared if null, before handleLogin dispatches anything,
        // and a failure leaves storage as it was.
        val launcher = activityResultCaller.registerForActivityResult(
            AuthLoginContract { authSdk },
            { oAuthToken ->
                if (oAuthToken.isSuccess) {
                    saveOrClearToken(oAuthToken.getOrNull()?.value)
                }
                handleLogin(AuthPayload(oAuthToken, true))
            }
        )
        return launcher
    }

    // Регистрация лаунчера отвязки аккаунта
    public fun registerUnlinkLauncher(
        activityResultCaller: ActivityResultCaller
    ): ActivityResultLauncher<Set<String>> {
        val launcher = activityResultCaller.registerForActivityResult(
            AuthLoginContract { authSdk },
            { oAuthToken -> handleUnlink(AuthPayload(oAuthToken, true)) }
        )
        return launcher
    }

    // Восстановление сессии пользователя
    public fun restoreSession() {
        val token = oAuthTokenStorage.load()?.value
        if (token != null) {
            // fromSdk is false here, so reportAuthResult is skipped and a restored session emits
            // no Granted or Cancelled event.
            handleLogin(AuthPayload(Result.success(OAuthToken(token)), false))
        } else {
            closeEventSource.call()
            metrica.onEvent(PayEvent.AuthorizationRequested)
        }
    }

    // Обработка результата авторизации
    private fun reportAuthResult(result: Result<OAuthToken?>) {
        // Granted only for a success carrying a non-null token value; a success with null and any
        // failure both count as Cancelled.
        val event = if (result.exceptionOrNull() == null) {
            if (result.getOrNull()?.value != null) {
                PayEvent.AuthorizationHappenedGranted
            } else {
                PayEvent.AuthorizationHappenedCancelled
            }
        } else {
            PayEvent.AuthorizationHappenedCancelled
        }
        metrica.onEvent(event)
    }

    // Сохранение или очистка токена
    private fun saveOrClearToken(oAuthToken: String?) {
        if (oAuthToken != null) {
            oAuthTokenStorage.save(OAuthToken(oAuthToken))
        } else {
            oAuthTokenStorage.clear()
        }
    }

    // Обработка логина
    private fun handleLogin(payload: AuthPayload) {
        if (payload.fromSdk) {
            reportAuthResult(payload.result)
        }

        payload.result.onSuccess {
            // A token leads to AccessToken followed by Closed, in that order; a null token or a
            // failure below both dispatch Empty.
            if (it?.value != null) {
                store.dispatch(AccessToken(it.value))
                store.dispatch(Closed)
            } else {
                store.dispatch(Empty)
            }
        }

        payload.result.onFailure {
            store.dispatch(Empty)
        }
    }

    // Обработка отвязки аккаунта
    private fun handleUnlink(payload: AuthPayload) {
        if (payload.fromSdk) {
            reportAuthResult(payload.result)
        }

        payload.result.onSuccess {
            // Unlike login, a token becomes RefreshToken then Closed, a null token or failure goes
            // back to the payment fragment instead of Empty, and storage is left alone.
            if (it?.value != null) {
                store.dispatch(RefreshToken(it.value))
                store.dispatch(Closed)
            } else {
                router.navigateTo(PaymentScreen.PaymentFragmentScreen)
            }
        }

        payload.result.onFailure {
            router.navigateTo(PaymentScreen.PaymentFragmentScreen)
        }
    }

    private class AuthPayload(
        val result: Result<OAuthToken?>,
        val fromSdk: Boolean,
    )
}
