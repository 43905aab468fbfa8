/*
 * Requests saved cards from the server and publishes them as a read-only list to the saved cards
 * flow.
 */
package ru.dalmenix.search2.repositories

import okhttp3.internal.toImmutableList
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.commands.GetQuasaViaCardsCommand

internal suspend fun CloudsBillingRepository.refreshSavedCards() {
    val command = GetQuasaViaCardsCommand()
    // The cards are read from this same command only after the suspending request returns.
    coreTaborClient.asyncRequest(this, command)
    _savedCardsFlow.value = command.cards.toImmutableList()
}
