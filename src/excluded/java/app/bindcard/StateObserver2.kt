/*
 * Applies each payment ScreenState emission to the payment fragment. It first refreshes the
 * payment info and the pay button, then handles the matching group of states.
 */
package app.bindcard

import androidx.lifecycle.Observer
import events.PaymentEvent
import checkout.model.CheckoutError
import navigation.Screen
import payment.ui.PaymentViewModel.ScreenState

class StateObserver2(
    private val fragment: PaymentFragment
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        // A null or unlisted state gets only the refresh below.
        val state = t as ScreenState?
        fragment.updatePaymentInfo()
        fragment.setButtonState(fragment.viewModel.canPay())
        if (state == ScreenState.Initial || state == ScreenState.Ready ||
            state == ScreenState.Processing || state is ScreenState.Completed
        ) {
            fragment.hideProgress()
            fragment.updatePaymentInfo()
            fragment.setButtonState(fragment.viewModel.canPay())
            return
        }
        if (state == ScreenState.CardSelected) {
            fragment.hideProgress()
            fragment.updatePaymentInfo()
            fragment.setButtonState(fragment.viewModel.canPay())
            val viewModel = fragment.viewModel
            val parent = viewModel.parent
            // Without a selected card, nothing is reported or navigated, but progress is still
            // hidden.
            val card = viewModel.cards.selectedCard.value?.card
            if (card != null) {
                parent.metrics.report(PaymentEvent.Card(card.id, card.system, card.lastDigits, card.issuer))
                parent.router.navigate(Screen.CardDetails)
            }
            return
        }
        if (state is ScreenState.Failed) {
            val error = state.error
            // A failure with no error re-enables the button outright and overrides the canPay
            // result set above.
            if (error == null) {
                fragment.hideProgress()
                fragment.setButtonState(true)
                return
            }
            // For any other error type, progress is not hidden and the screen keeps the opening
            // refresh.
            if (error is CheckoutError.Failed || error is CheckoutError.Declined) {
                fragment.setButtonState(false)
                fragment.updatePaymentInfo()
            }
        }
    }

}
