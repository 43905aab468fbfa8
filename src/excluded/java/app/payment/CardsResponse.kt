/*
 * Parses a card list response in two stages: ApiStatus.parse reads the base status and code, and
 * the flatMap then builds the cards from data.cards.
 */
package app.payment

import app.promise.JSONItem
import app.promise.ListMapper
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

open class CardsResponse(status: String, code: Int, val cards: List<Card2>) : ApiStatus(status, code) {

    companion object Parser {

        @JvmStatic
        fun parse(json: JSONItem): Result3<CardsResponse> {
            return ApiStatus.parse(json).flatMap { baseResponse ->
                parseResult(json) {
                    // The data key is read with getValue, so it is required, and it must be a map.
                    val data = it.requireMap().getValue("data").requireMap()
                    val cards = data.getArray("cards")

                    CardsResponse(baseResponse.status, baseResponse.code, mapCards(cards))
                }
            }
        }

        @JvmStatic
        private fun mapCards(cards: List<JSONItem>): List<Card2> {
            // A card that Card2.parseCard rejects becomes null through valueOrNull, so one bad
            // entry does not fail the whole response.
            return ListMapper.mapItems(cards) { Card2.parseCard(it).valueOrNull }
        }
    }
}
