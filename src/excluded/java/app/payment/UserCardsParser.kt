/*
 * Parser used by CheckoutClient.fetchUserCards; it delegates to CardsResponse.parser to build a
 * CardsResponse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object UserCardsParser : (JSONItem) -> Result3<CardsResponse> {
    override fun invoke(json: JSONItem): Result3<CardsResponse> {
        return CardsResponse.parser.parse(json)
    }
}
