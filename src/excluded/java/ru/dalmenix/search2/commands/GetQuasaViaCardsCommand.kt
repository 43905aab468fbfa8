/*
 * Retrieves the user's saved payment cards and converts each one into PaymentCardData. Unlike the
 * other commands, the response body is a top-level JSON array, and each element maps to one card
 * in the order received.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.PaymentCardData
import ru.dalmenix.search2.common.PaymentCardType

class GetQuasaViaCardsCommand() : TaborCommand {
    /**
     * Cards are appended on every parse and never cleared.
     */
    val cards = mutableListOf<PaymentCardData>()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/cloud_payments/cards"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The body is parsed as an array, not an object, so an object-shaped body does not fit
        // this parsing.
        val json = SafeJsonArray(response.body)
        (0 until json.length()).forEach { i ->
            val jsonCard = json.getJsonObject(i)
            val jsonExt = SafeJsonObjectExtended(jsonCard)
            // Only the first six and last four digits are stored, and the expiry is read with the
            // date helper of SafeJsonObjectExtended.
            cards.add(PaymentCardData(
                    jsonCard.getLong("id"),
                    typeFromString(jsonCard.getString("card_type")),
                    jsonCard.getString("first_six"),
                    jsonCard.getString("last_four"),
                    jsonExt.date("exp_date")
            ))
        }
    }

    /**
     * Only exact lowercase names match; any other value, including a different case, becomes
     * Unknown instead of failing.
     */
    private fun typeFromString(cardType: String): PaymentCardType {
        return when (cardType) {
            "visa" -> PaymentCardType.Visa
            "mir" -> PaymentCardType.Mir
            "maestro" -> PaymentCardType.Maestro
            "master_card" -> PaymentCardType.MasterCard
            else -> PaymentCardType.Unknown
        }
    }
}
