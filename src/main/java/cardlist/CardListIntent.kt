/*
 * User actions on the saved card list, as one sealed interface, so a when over them can be checked
 * for covering each case.
 */
package cardlist

import ru.dalmenix.search2.data.PaymentCardData

/**
 * What the user does on the saved card list.
 */
sealed interface CardListIntent {
    data object Close : CardListIntent
    data class SelectCard(val card: PaymentCardData) : CardListIntent
    data object Pay : CardListIntent
    data object AddCard : CardListIntent
    data class RemoveCard(val card: PaymentCardData) : CardListIntent
    data object ConfirmRemove : CardListIntent
    data object DismissRemove : CardListIntent
}
