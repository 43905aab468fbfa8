/*
 * Passes the card number, expiry date, CVC and the command's publicId to Card.cardCryptogram and
 * returns its string unchanged.
 */
package app.messages

import ru.quasavia.sdk.card.Card
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand

suspend fun CardManagerDialog.cardCryptogramRetry(
        number: String,
        date: String,
        cvc: String,
        command: GetQuasaViaKeyCommand): String{

    return Card.cardCryptogram(number, date, cvc, command.publicId)
}
