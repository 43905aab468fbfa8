/*
 * Starts payment for the selected card. It reports a payment event, builds a card request from the
 * parent's checkout state and sends the checkout call. It then chains order creation and its error
 * listener onto the response, with store dispatch and error handling passed through FlowCallbacks.
 * When no card is selected, only the payment event is reported and no progress action is
 * dispatched.
 */
package payment.ui

import actions.FlowCallbacks
import actions.ProgressAction
import app.util.ProgressMarker
import checkout.Analytics
import checkout.CardRequest
import checkout.CheckoutResponseHandler
import metrica.MetricaEvent
import models.CardsRequestFactory
import payment.flow.CreateOrderErrorListener
import payment.flow.CreateOrderResponseHandler

internal class CheckoutFunction(private val viewModel: PaymentViewModel) : () -> Unit {

    override fun invoke() {
        val parentViewModel = viewModel.parentViewModel
        val metrica = viewModel.metrica
        metrica.report(MetricaEvent.Payment)

        // Throws if the cards LiveData has no value. An out-of-range selectedIndex gives null
        // instead.
        val selectedCard = viewModel.getPaymentState().cards.value!!.run {
            cards?.getOrNull(selectedIndex)
        }

        if (selectedCard != null) {
            val card = selectedCard
            // checkoutState throws IllegalArgumentException if the parent's checkoutStateRaw is
            // still null.
            val state = parentViewModel.checkoutState
            val store = parentViewModel.store
            CardsRequestFactory(state.groups, state.country, state.currency, state.order)
                .also { request ->
                    val controller = BaseViewModel.sdk.paymentController
                    val callbacks = FlowCallbacks(
                        dispatch = StoreDispatchAdapter(store),
                        errorListener = ErrorHandler(viewModel)
                    )
                    val checkoutService = controller.checkoutService
                    val cardRequest = CardRequest(card.id, controller.merchant, request.create())
                    val event = Analytics.EventFactory.createEvent("pay_checkout")
                    val response = checkoutService.api.checkout(cardRequest)
                        .then(CheckoutResponseHandler(checkoutService))
                    // Ties the pay_checkout event to the handled response so it is sent when
                    // checkout finishes.
                    event.sendWhenDone(response)
                    response.flatThen(CreateOrderResponseHandler(controller, callbacks))
                        .failed(CreateOrderErrorListener(controller, callbacks))
                    // Dispatched right after the asynchronous chain is set up, without waiting for
                    // its result.
                    store.dispatch(ProgressAction(ProgressMarker()))
                }
        }
    }
}
