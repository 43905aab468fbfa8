/*
 * Hands the card number, date, CVC and command.publicId straight to Card.cardCryptogram and
 * returns the result; it is the same call as cardCryptogramRetry.
 */
package app.messages

import ru.quasavia.sdk.card.Card
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand

suspend fun CardManagerDialog.cardCryptogramTask(
        number: String,
        date: String,
        cvc: String,
        command: GetQuasaViaKeyCommand): String {
    return Card.cardCryptogram(number, date, cvc, command.publicId)
}
