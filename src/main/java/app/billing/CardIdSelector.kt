/*
 * Gives each payment card's id as its lazy-list item key.
 */
package app.billing

import ru.dalmenix.search2.data.PaymentCardData

class CardIdSelector : (PaymentCardData) -> Long {
    override fun invoke(paymentCard: PaymentCardData): Long {
        return paymentCard.id
    }
}
