/*
 * Keeps the analytics session in step with lifecycle actions. Stopped renews the session id and
 * reports SessionStart, while Started reports SessionClose and then resets the session. Both
 * actions are consumed here, and all others pass to next.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import pay.analytics.EventSink
import pay.analytics.SessionHolder
import metrica.MetricaEvent.SessionStart
import metrica.MetricaEvent.SessionClose
import checkout.state.CheckoutStateHolder
import app.payment.card.Action
import app.payment.card.Started
import app.payment.card.Stopped

class MetricaSessionMiddleware(
    private val metrica: EventSink,
    private val sessionHolder: SessionHolder,
) : Middleware {

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        when (action) {
            is Stopped -> {
                // The id is renewed before SessionStart is sent, so the event goes out after the
                // new id exists.
                sessionHolder.refreshSessionId()
                metrica.onEvent(SessionStart)
                return action
            }

            is Started -> {
                metrica.onEvent(SessionClose)
                sessionHolder.resetSession()
                return action
            }

            else -> {
                return next.proceed(state, action)
            }
        }
    }

}
