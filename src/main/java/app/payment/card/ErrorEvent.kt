/*
 * Action wrapping a PayResult; CardAddFlow dispatches one when card sync fails.
 */
package app.payment.card

import checkout.PayResult

class ErrorEvent(
    val error: PayResult
) : Action
