/*
 * Describes the sync-user-card call: method code 2, a relative API path, and a JSON-encoded body.
 */
package checkout

import app.async.BaseRequest
import app.async.Encoding
import app.async.JsonObject
import ui.text.JsonEncoding

class SyncUserCardRequest(val cardId: String) : BaseRequest() {
    override fun method(): Int = 2
    override fun url(): String = "api/mobile/v1/sync_user_card"

    override fun body(): JsonObject {
        // The body holds only the card id, stored under "card_id".
        val params = JsonObject(null)
        params.putString("card_id", cardId)
        return params
    }

    override fun encoding(): Encoding = JsonEncoding()
}
