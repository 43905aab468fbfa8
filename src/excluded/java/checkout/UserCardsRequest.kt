/*
 * Describes the user_cards call: method code 1, form-encoded parameters, path
 * api/mobile/v1/user_cards.
 */
package checkout

import app.util.FormEncoding
import app.async.BaseRequest
import app.async.Encoding

class UserCardsRequest : BaseRequest() {

    override fun path(): String = "api/mobile/v1/user_cards"
    override fun method(): Int = 1
    override fun encoding(): Encoding = FormEncoding()

}
