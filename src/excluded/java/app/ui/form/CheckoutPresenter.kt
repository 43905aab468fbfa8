/*
 * Drives the checkout button through five states: amount to pay, loading, checking out, checked
 * out and error. The amount formatter is built once in the constructor from the currency code and
 * locale. bind routes each state to a private binder, which sets state, disabled, value and
 * onClick on the view inside an update block. Only the amount state shows a value and uses the
 * caller's click handler and disabled flag. The other states blank the value, disable the button
 * and install an empty handler.
 */
package app.ui.form

import app.ui.form.CheckoutPresenter.CheckoutState.AmountState
import app.ui.form.CheckoutPresenter.CheckoutState.CheckedOutState
import app.ui.form.CheckoutPresenter.CheckoutState.CheckingOutState
import app.ui.form.CheckoutPresenter.CheckoutState.ErrorCheckoutState
import app.ui.form.CheckoutPresenter.CheckoutState.LoadingCheckoutState
import app.ui.views.CheckoutButtonView
import app.ui.views.update
import checkout.CurrencyCode
import java.util.Currency
import java.util.Locale
import validation.AmountFormatter

/**
 * Supports binding of the checkout state to the view
 * also forwards the value to the view formatted for the given currency and locale
 */
class CheckoutPresenter(currencyCode: CurrencyCode, locale: Locale) {

  sealed interface CheckoutState {
    class AmountState(val amount: String, val disabled: Boolean, val onClick: () -> Unit) : CheckoutState
    object LoadingCheckoutState : CheckoutState
    object CheckingOutState : CheckoutState
    object CheckedOutState : CheckoutState
    object ErrorCheckoutState : CheckoutState
  }

  /**
   * Currency.getInstance throws IllegalArgumentException for a code string that is not an ISO 4217
   * code, so a bad currency fails as soon as the presenter is constructed.
   */
  private val amountFormatter: AmountFormatter = AmountFormatter.CurrencyAmountFormatter(Currency.getInstance(currencyCode.toString()), locale)

  private fun bindAmount(data: AmountState, view: CheckoutButtonView) {
    view.update {
      state = CheckoutButtonView.ButtonState.NORMAL
      disabled = data.disabled
      // The amount arrives as a raw string and is formatted here for the configured currency and
      // locale.
      value = amountFormatter.format(data.amount)
      onClick = data.onClick
    }
  }

  private fun bindCheckingOut(data: CheckingOutState, view: CheckoutButtonView) {
    view.update {
      state = CheckoutButtonView.ButtonState.CHECKING_OUT
      disabled = true
      value = ""
      onClick = {}
    }
  }

  private fun bindLoading(data: LoadingCheckoutState, view: CheckoutButtonView) {
    view.update {
      state = CheckoutButtonView.ButtonState.LOADING
      disabled = true
      value = ""
      onClick = {}
    }
  }

  private fun bindCheckedOut(data: CheckedOutState, view: CheckoutButtonView) {
    view.update {
      state = CheckoutButtonView.ButtonState.CHECKED_OUT
      disabled = true
      value = ""
      onClick = {}
    }
  }

  private fun bindError(data: ErrorCheckoutState, view: CheckoutButtonView) {
    view.update {
      state = CheckoutButtonView.ButtonState.ERROR
      disabled = true
      value = ""
      onClick = {}
    }
  }

  fun bind(data: CheckoutState, view: CheckoutButtonView) {
    when (data) {
      is AmountState -> bindAmount(data, view)
      is CheckingOutState -> bindCheckingOut(data, view)
      is LoadingCheckoutState -> bindLoading(data, view)
      is CheckedOutState -> bindCheckedOut(data, view)
      is ErrorCheckoutState -> bindError(data, view)
    }
  }

}
