/*
 * Writes each action's toString through the injected logger when enabled, then forwards the action
 * unchanged whether or not it was logged.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import checkout.state.CheckoutStateHolder
import app.payment.card.Action

class LoggingMiddleware(
    private val enabled: Boolean,
    private val logger: (String) -> Unit
) : Middleware {

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        if (enabled) {
            logger.invoke(action.toString())
        }
        return next.proceed(state, action)
    }

}
