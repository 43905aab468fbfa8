/*
 * Action carrying one flag, withValidation, with no further logic attached.
 */
package app.payment.card

class ValidationOutcome(
    val withValidation: Boolean
) : Action
