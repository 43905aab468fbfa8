/*
 * Handles session lifecycle actions: sign-in routing, sign-out, token refresh, closing and
 * cancelling the flow. Opened and RefreshToken both wipe the stored token, last used card,
 * profile, avatar and SDK icon, then reset the SDK components. RefreshToken then stores a fresh
 * token. Every handled action except AccessToken is consumed here, and AccessToken and unknown
 * actions reach next.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import profile.avatar.AvatarStorage
import app.navigation.ScreenRouter
import pay.analytics.EventSink
import metrica.MetricaEvent.PayCancel
import metrica.MetricaEvent.UserChangeAttempt
import checkout.state.CheckoutStateHolder
import storage.Storage
import app.pay.fragments.PaymentOptions
import app.navigation.PaymentScreen
import app.payment.card.Action
import app.payment.card.AccessToken
import app.payment.card.Closed
import app.payment.card.Dismissed
import app.payment.card.Empty
import app.payment.card.Loading
import app.payment.card.Opened
import app.payment.card.RefreshToken
import app.resources.PaySdk
import sdk.SdkResult
import checkout.LastUsedCard
import checkout.OAuthToken
import checkout.UserInfo

class SessionMiddleware(
    private val tokenStorage: Storage<OAuthToken>,
    private val userProfileStorage: Storage<UserInfo.UserProfile>,
    private val avatarLoader: AvatarStorage,
    private val currentCardStorage: Storage<LastUsedCard>,
    private val router: ScreenRouter,
    private val metrica: EventSink,
) : Middleware {

    /**
     * The four stores are cleared together, and the shared SDK icon value is emptied as well.
     */
    private fun clearSessionData() {
        tokenStorage.clear()
        currentCardStorage.clear()
        userProfileStorage.clear()
        avatarLoader.deleteAvatar()
        PaySdk.getInstance().icon.postValue(null)
    }

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        when (action) {
            is Loading -> {
                router.replaceWith(
                    PaymentScreen.StartOptionsScreen(PaymentOptions.Mode.AUTHORIZATION)
                )
                return action
            }

            is AccessToken -> return next.proceed(state, action)

            is Closed -> {
                val paySdk = PaySdk.getInstance()
                val sdkComponentsHolder = paySdk.componentsHolder
                // The SDK's shared components are reset before the payment screen is presented
                // again.
                sdkComponentsHolder.reset()

                router.presentScreen(PaymentScreen.PaymentFragmentScreen)
                return action
            }

            is Empty -> {
                // Empty ends the whole flow: a Completed result goes back through the router, and
                // the cancel event is logged afterwards.
                router.sendResult(SdkResult.Completed)
                metrica.onEvent(PayCancel)
                return action
            }

            is Opened -> {
                clearSessionData()
                val paySdk = PaySdk.getInstance()
                val sdkComponentsHolder = paySdk.componentsHolder
                sdkComponentsHolder.reset()
                return action
            }

            is Dismissed -> {
                // Switching user opens the start screen in SELECT_USERS mode, unlike the
                // AUTHORIZATION mode used for Loading.
                metrica.onEvent(UserChangeAttempt)
                router.replaceWith(
                    PaymentScreen.StartOptionsScreen(PaymentOptions.Mode.SELECT_USERS)
                )
                return action
            }

            is RefreshToken -> {
                clearSessionData()
                val paySdk = PaySdk.getInstance()
                val sdkComponentsHolder = paySdk.componentsHolder
                sdkComponentsHolder.reset()
                // The save has to come after clearSessionData, because that call would otherwise
                // wipe the new token.
                tokenStorage.save(OAuthToken(action.refreshToken))
                return action
            }

            else -> return next.proceed(state, action)
        }
    }
}
