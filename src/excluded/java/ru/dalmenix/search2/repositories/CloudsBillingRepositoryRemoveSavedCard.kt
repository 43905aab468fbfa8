/*
 * Deletes a saved payment card on the server, then removes every card with the same id from the
 * locally held saved-cards list.
 */
package ru.dalmenix.search2.repositories

import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.commands.RemoveQuasaViaCardCommand
import ru.dalmenix.search2.data.PaymentCardData

internal suspend fun CloudsBillingRepository.removeSavedCardRequest(card: PaymentCardData) {
    val removeCommand = RemoveQuasaViaCardCommand(card.id)
    coreTaborClient.asyncRequest(this, removeCommand)
    // The list is copied, filtered and assigned back as a new value instead of being changed in
    // place.
    val currentCards = _savedCardsFlow.value.toMutableList()
    currentCards.removeAll { it.id == card.id }
    _savedCardsFlow.value = currentCards
}
