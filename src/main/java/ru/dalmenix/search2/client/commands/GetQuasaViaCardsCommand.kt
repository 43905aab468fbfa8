/*
 * Fetches the saved payment cards from "/cloud_payments/cards", whose reply is a top-level JSON
 * array. Each element becomes a PaymentCardData holding its id, card type, first six and last four
 * digits, and expiry date.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.PaymentCardType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetQuasaViaCardsCommand : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/cloud_payments/cards")
    }

    /**
     * parseResponse appends to this list and never clears it, so parsing a second reply with the
     * same command adds its cards after the first ones.
     */
    val cards = mutableListOf<PaymentCardData>()

    /**
     * Unrecognised type strings map to Unknown rather than failing, so a card kind not listed here
     * still yields a card entry.
     */
    private fun typeFromString(cardType: String): PaymentCardType {
        return when (cardType) {
            "mir" -> PaymentCardType.Mir
            "visa" -> PaymentCardType.Visa
            "maestro" -> PaymentCardType.Maestro
            "master_card" -> PaymentCardType.MasterCard
            else -> PaymentCardType.Unknown
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        response.body.let { responseStr ->
            val root = SafeJsonArray(responseStr)
            for (i in 0 until root.length()) {
                root.getJsonObject(i).also { card ->
                    val cardExt = SafeJsonObjectExtended(card)
                    cards.add(
                        PaymentCardData(
                            id = card.getLong("id"),
                            type = typeFromString(card.getString("card_type")),
                            firstSix = card.getString("first_six"),
                            lastFour = card.getString("last_four"),
                            expDate = cardExt.date("exp_date")
                        )
                    )
                }
            }
        }
    }
}
