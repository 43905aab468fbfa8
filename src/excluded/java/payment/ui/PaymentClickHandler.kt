/*
 * On a card click, ignores which card it was, reports CardClicked to metrics, then navigates to
 * the card list.
 */
package payment.ui

import payment.metrica.MetricaEvent
import checkout.model.CardItem
import payment.navigation.Route

class PaymentClickHandler(private val viewModel: PaymentViewModel) : (CardItem) -> Unit {
  override fun invoke(it: CardItem) {
    viewModel.metrica.report(MetricaEvent.CardClicked)
    viewModel.router.navigate(Route.CardList)
  }
}
