/*
 * Parser used by CheckoutClient.fetchUserProfile; it delegates to ProfileResponse.parser for a
 * ProfileResponse.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object UserProfileParser : (JSONItem) -> Result3<ProfileResponse> {
    override fun invoke(json: JSONItem): Result3<ProfileResponse> {
        return ProfileResponse.parser.parse(json)
    }
}
