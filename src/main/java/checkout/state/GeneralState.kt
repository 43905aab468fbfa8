/*
 * Carries an optional payment error result, null in the initial state.
 */
package checkout.state

import checkout.PayResult

data class GeneralState(
    val error: PayResult?
) {
    companion object {
        fun initial(): GeneralState {
            return GeneralState(null)
        }
    }
}
