/*
 * Turns a JSON body into a CardsResponse: it reads data.cards as an array, parses each element
 * through SuccessOrNullMapper, and copies status and code from the ApiResponse given at
 * construction.
 */
package checkout

import app.async.JsonArray
import app.async.JsonItemException
import app.async.JsonKind
import app.async.ValueBase
import java.util.ArrayList

class CardListMapper(private val response: ApiResponse) :
    Function1<ValueBase, CardsResponse> {
  override fun invoke(item: ValueBase): CardsResponse {
    val root = item.asMap()
    val data = root["data"].asMap()
    val cardsValue = data.fields["cards"]
    val elements = (if (cardsValue != null && cardsValue.kind == JsonKind.ARRAY) {
      (cardsValue as JsonArray).items
    } else {
      // A missing cards field, or one that is not an array, throws JsonItemException naming the
      // cards query.
      null
    }) ?: throw JsonItemException.fromQuery(data, "cards", JsonKind.ARRAY)

    // Cards that fail to parse are skipped
    val success = elements.mapNotNullTo(ArrayList<Card>(), SuccessOrNullMapper)

    return CardsResponse(
        status = response.status,
        code = response.code,
        cards = success
    )
  }
}
