/*
 * Parser used by CheckoutClient.validate; it delegates to SimpleResponse.parser for a
 * SimpleResponse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object ValidateResponseParser : (JSONItem) -> Result3<SimpleResponse> {
    override fun invoke(json: JSONItem): Result3<SimpleResponse> {
        return SimpleResponse.parser.parse(json)
    }
}
