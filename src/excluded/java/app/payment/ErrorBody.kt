/*
 * Holds a parsed error body (status, code, request id and optional message); parse runs
 * ErrorBodyParser through JsonParsers.parseWith to give a Result3.
 */
package app.payment

import app.promise.JSONItem
import app.promise.JsonParsers
import app.promise.Result3
import kotlin.jvm.JvmStatic

class ErrorBody(
    val status: String,
    val code: Int,
    val reqID: String,
    val message: String?
) {
    companion object {
        @JvmStatic
        fun parse(item: JSONItem): Result3<ErrorBody> {
            return JsonParsers.parseWith(item, ErrorBodyParser)
        }
    }
}
