/*
 * Removes a saved card by waiting for a RemoveQuasaViaCardCommand through awaitCommand, then
 * dropping the card from paymentCardsState by id.
 */
package app.messages

import ru.dalmenix.search2.client.commands.RemoveQuasaViaCardCommand
import ru.dalmenix.search2.data.PaymentCardData
import app.delegates.awaitCommand

private fun CardManagerDialog.sameCard(
        cardData: PaymentCardData,
        pc: PaymentCardData) = pc.id == cardData.id

suspend fun CardManagerDialog.removeCard(cardData: PaymentCardData) {
    val command = RemoveQuasaViaCardCommand(cardData.id)
    awaitCommand(client, this, command)
    // Assigns a fresh copy rather than editing the old list; every entry with that id is dropped,
    // and nothing changes if none matches.
    paymentCardsState.value = paymentCardsState.value.toMutableList().apply {
        removeAll { sameCard(cardData, it) }
    }
}
