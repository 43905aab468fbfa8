/*
 * Reads an error body map: "status", "code" and "req_id" come from the get calls, while "message"
 * uses optString, so only message may be null.
 */
package app.payment

import app.promise.JSONItem

internal object ErrorBodyParser : (JSONItem) -> ErrorBody {
    override fun invoke(json: JSONItem): ErrorBody {
        val objectItem = json.requireMap()
        val status = objectItem.getString("status")
        val code = objectItem.getInt("code")
        val reqId = objectItem.getString("req_id")
        val message = objectItem.optString("message")
        return ErrorBody(status, code, reqId, message)
    }
}
