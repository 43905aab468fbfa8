/*
 * Makes a card cryptogram for a refill by passing the raw card number, expiry and CVV, plus the
 * key command's public id, to the payment SDK.
 */
package ru.dalmenix.search2.repositories

import ru.quasavia.sdk.card.Card
import ru.dalmenix.search2.client.commands.GetQuasaViaKeyCommand

internal suspend fun CloudsBillingRepository.refillCryptogram(
    number: String,
    expDate: String,
    cvv: String,
    quasaViaKeyCommand: GetQuasaViaKeyCommand
): String? =
    Card.cardCryptogram(
        number,
        expDate,
        cvv,
        quasaViaKeyCommand.publicId
    )
