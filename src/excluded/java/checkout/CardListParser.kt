/*
 * Reads the card from the response JSON's "data" field and wraps it in a CardResponse, together
 * with the status and code already parsed into the base response.
 */
package checkout

import app.async.ValueBase
import util.ValueFormatter

class CardListParser(
    private val json: ValueBase
) : (ApiResponse) -> Any {
    override fun invoke(baseResponse: ApiResponse): Any {
        return ValueFormatter.tryParse(json) { item: ValueBase ->
            val card = ValueFormatter.tryParse(item.safe.get("data").value, CardInfoParser.instance)
            if (card.hasError()) {
                // A card parse failure is thrown here rather than returned.
                throw card.error!!
            }
            CardResponse(baseResponse.status, baseResponse.code, card.value as CardInfo)
        }
    }
}
