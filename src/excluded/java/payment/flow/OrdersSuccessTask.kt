/*
 * Maps every card in the response to a CardItem, keeping their order, and gives the callback a
 * success Result even when the list is empty.
 */
package payment.flow

import checkout.model.CardItem
import checkout.CardsResponse

class OrdersSuccessTask(
    private val callback: (Result<List<CardItem>>) -> Unit,
    private val response: CardsResponse
) : () -> Unit {

    override fun invoke() {
        val cards = response.cards
            .map(CardItem.Companion::from)
        val result = Result.success(cards)
        callback(result)
    }
}
