/*
 * Maps the current error state to a string resource id for display, or null when there is nothing
 * to show.
 */
package payment.ui

import androidx.arch.core.util.Function
import checkout.model.CheckoutError
import payment.state.ErrorStateHolder
import ru.dalmenix.search.R

class ErrorStringMapper<I, O> : Function<ErrorStateHolder, Int?> {
  override fun apply(input: ErrorStateHolder): Int? {
    // A holder with no error maps to null, meaning no message.
    val error = input.error ?: return null
    return when (error) {
      is CheckoutError.MerchantFailure -> when (error.merchantError.reason.ordinal) {
        // The message is chosen by the reason enum's ordinal, so reordering that enum changes the
        // text shown; ordinal 0 has no message, and any ordinal above 11 throws.
        0 -> null
        1 -> R.string.yandexpay_unknown_merchant_origin
        2 -> R.string.yandexpay_unknown_merchant
        3 -> R.string.yandexpay_unknown_gateway
        4 -> R.string.yandexpay_insecure_merchant_origin
        5 -> R.string.yandexpay_amount_limit_exceeded
        6 -> R.string.yandexpay_invalid_amount
        7 -> R.string.yandexpay_invalid_country
        8 -> R.string.yandexpay_invalid_currency
        9 -> R.string.yandexpay_amount_mismatch
        10 -> R.string.yandexpay_unknown_validation_problem
        11 -> R.string.yandexpay_auth_failed_error
        else -> throw NoWhenBranchMatchedException()
      }
      is CheckoutError.NetworkFailure -> R.string.yandexpay_network_error
    }
  }
}
