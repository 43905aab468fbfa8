/*
 * Handles a tap on a card index by reporting an analytics event, dispatching the chosen card's id
 * to the parent store and closing the container.
 */
package payment.ui

import actions.CardSelected
import metrica.MetricaEvent

internal class CardSelectedHandler(private val viewModel: CardsListViewModel) : (Int) -> Unit {

    override fun invoke(index: Int) = with(viewModel) {
        val currentCard = cardsState.cards!![index]
        viewModel.metrica.report(
            MetricaEvent.Custom(
                name = "card_selected",
                params = mapOf(
                    "new_card" to (cardsState.run { cards?.getOrNull(selectedIndex) }?.id != currentCard.id).toString()
                ),
                message = "Выбрана новая платежная карта"
            )
        )
        parentViewModel.store.dispatch(CardSelected(currentCard.id))
        parentViewModel.closeContainer()
    }
}
