/*
 * Intercepts Hidden actions and routes the user by whether an OAuth token is stored: to the
 * payment screen when one exists, otherwise to the start options screen in authorization mode.
 * Hidden is consumed here and never passed to next, while every other action goes down the chain
 * unchanged.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import app.navigation.ScreenRouter
import app.navigation.PaymentScreen
import storage.Storage
import app.pay.fragments.PaymentOptions
import checkout.state.CheckoutStateHolder
import checkout.OAuthToken
import app.payment.card.Action
import app.payment.card.Hidden

class AuthorizationGuardMiddleware(
    private val router: ScreenRouter,
    private val tokenStorage: Storage<OAuthToken>,
) : Middleware {

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        when (action) {
            is Hidden -> {
                // Only the token's presence is checked here, so its contents play no part in the
                // choice of screen.
                if (tokenStorage.get() !=null) {
                    router.replaceWith(PaymentScreen.PaymentFragmentScreen)
                    return action
                } else {
                    router.replaceWith(
                        PaymentScreen.StartOptionsScreen(PaymentOptions.Mode.AUTHORIZATION)
                    )
                   return action
                }
            }

            else -> {
                return next.proceed(state, action)
            }
        }
    }

}
