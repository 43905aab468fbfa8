/*
 * Action wrapping a CardPaymentResult; DataSubmission dispatches it after a successful payment.
 */
package app.payment.card

import checkout.CardPaymentResult

class ResultEvent(
    val result: CardPaymentResult
) : Action
