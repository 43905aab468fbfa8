/*
 * Extends StatusResponse with an optional status_3ds field. The shared status fields are parsed
 * from the item first, and status_3ds is then read from the same map.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import app.promise.parseResult
import kotlin.jvm.JvmStatic

open class Status3dsResponse(status: String, statusCode: String?, statusDescription: String?, val status3ds: String?) : StatusResponse(status, statusCode, statusDescription) {
    companion object Parser {

        @JvmStatic
        fun parse(item: JSONItem): Result3<Status3dsResponse> {
            return parseResult(item) {
                // The parent result is unwrapped with .value inside this parseResult block, rather
                // than chained with flatMap as the ApiStatus-based parsers do.
                val parent = StatusResponse.parse(it).value

                val json = it.requireMap()

                Status3dsResponse(
                        parent.status,
                        parent.statusCode,
                        parent.statusDescription,
                        json.optString("status_3ds")
                )
            }
        }
    }
}
