/*
 * Feeds the card fields and the command's publicId, publicKey and key version to
 * Card.createHexPacketFromData.
 */
package app.messages

import ru.quasavia.sdk.card.Card
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand

suspend fun CardManagerDialog.createHexPacket(
    number: String,
    date: String,
    cvc: String,
    command: GetQuasaViaKeyCommand
): String{

    // A keyVersion that isn't an integer, such as "v2", is passed as 0.
    return Card.createHexPacketFromData(number, date, cvc, command.publicId, command.publicKey, command.keyVersion.toIntOrNull() ?: 0)
}
