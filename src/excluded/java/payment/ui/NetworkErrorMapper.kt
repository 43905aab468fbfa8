/*
 * Returns the holder's error cast to NetworkFailure, or null when there is none; any other error
 * type makes the cast throw.
 */
package payment.ui

import androidx.arch.core.util.Function
import checkout.model.CheckoutError
import payment.state.ErrorStateHolder

class NetworkErrorMapper<I, O> : Function<ErrorStateHolder, CheckoutError.NetworkFailure?> {
  override fun apply(input: ErrorStateHolder): CheckoutError.NetworkFailure? =
    input.error?.let { it as CheckoutError.NetworkFailure }
}
