/*
 * Parses only the base status and code through ApiStatus.parse, then maps that result into a
 * SimpleResponse that has no further fields.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3
import kotlin.jvm.JvmStatic

internal open class SimpleResponse(status: String, code: Int) : ApiStatus(status, code) {
    companion object Parser {

        @JvmStatic
        fun parse(json: JSONItem): Result3<SimpleResponse> {
            return ApiStatus.parse(json).map { SimpleResponse(it.status, it.code) }
        }
    }
}
