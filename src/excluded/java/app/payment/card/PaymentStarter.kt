/*
 * Builds a PaymentStarter action and, as a side effect, cancels the given challenge before
 * returning it.
 */
package app.payment.card

import payment.challenge.CardChallenge

class PaymentStarter private constructor() : Action {
    companion object StarterFactory {
        fun start(api: CardChallenge) : PaymentStarter {
            return PaymentStarter().also {
                api.cancel()
            }
        }
    }
}
