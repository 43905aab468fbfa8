/*
 * Describes a POST to the sync-card path that sends only the card_id given at construction,
 * encoded with JSONSource; unlike the list request, it overrides params.
 */
package app.payment

import app.promise.BodyEncoding
import app.promise.EmptyRequestSpec
import app.promise.HttpMethod
import app.promise.JSONSource
import app.promise.JsonObject2

open class SyncUserCardRequest(
    private val cardId: String
) : EmptyRequestSpec() {
    override fun targetPath(): String {
        return "api/mobile/v1/sync_user_card"
    }

    override fun params(): JsonObject2 {
        val bodyParams = JsonObject2()
            .putString("card_id", cardId)
        return bodyParams
    }

    override fun encoding(): BodyEncoding {
        return JSONSource()
    }
    override fun method(): HttpMethod {
        return HttpMethod.POST
    }
}
