/*
 * Function object that CheckoutClient.syncUserCard uses to parse JSON into a CardResponse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object CardSyncParser : (JSONItem) -> Result3<CardResponse> {
    override fun invoke(json: JSONItem): Result3<CardResponse> {
        return CardResponse.parser.parse(json)
    }
}
