/*
 * Parses a JSON map into a status with an optional code and description. The status is read with
 * getString, while status_code and status_desc are read with optString and may be null.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

open class StatusResponse(val status: String, val statusCode: String?, val statusDescription: String?) {

    companion object Parser {

        @JvmStatic
        fun parse(item: JSONItem): Result3<StatusResponse> {
            return parseResult(item) {
                val json = it.requireMap()

                StatusResponse(
                        json.getString("status"),
                        json.optString("status_code"),
                        json.optString("status_desc")
                )
            }
        }
    }
}
