/*
 * Builds a hex packet for a top subscription from the card number, expiry and CVV, plus the key
 * command's public id, public key and key version.
 */
package ru.dalmenix.search2.repositories

import ru.quasavia.sdk.card.Card
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand

/**
 * A key version that is not a valid integer is passed as 0.
 */
internal suspend fun CloudsBillingRepository.subscribeTopCryptogram(
    number: String,
    expDate: String,
    cvv: String,
    quasaViaKeyCommand: GetQuasaViaKeyCommand
): String? =
    Card.createHexPacketFromData(
        number,
        expDate,
        cvv,
        quasaViaKeyCommand.publicId,
        quasaViaKeyCommand.publicKey,
        quasaViaKeyCommand.keyVersion.toIntOrNull() ?: 0
    )
