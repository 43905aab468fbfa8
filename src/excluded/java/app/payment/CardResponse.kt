/*
 * Parses a card response in two stages: ApiStatus.parseStatus reads status and code, and only if
 * that succeeds is the "data" map parsed as a Card2, whose failure getOrThrow raises inside the
 * second parse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import app.promise.ResultParsing

open class CardResponse(
    status: String,
    code: Int,
    val card: Card2
) : ApiStatus(status, code) {
    companion object CardResponseFactory {
        @JvmStatic
        fun parseCardResponse(json: JSONItem): Result3<CardResponse> {
            return ApiStatus.parseStatus(json).flatMap { baseResponse ->
                ResultParsing.parse(json) { item ->
                    val statusMap = item.requireMap()
                    val dataObject = statusMap.getValue("data")
                    val card = Card2.parseCard(dataObject.requireMap()).getOrThrow()
                    CardResponse(baseResponse.status, baseResponse.code, card)
                }
            }
        }
    }
}
