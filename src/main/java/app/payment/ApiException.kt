/*
 * isFailure is false only for status "success" with a code from 200 to 299; for example,
 * ("success", 404) and ("error", 200) both count as failures.
 */
package app.payment

import app.promise.JSONException

internal class ApiException(
    private val status: String,
    val code: Int,
    val desc: ErrorCode?,
    message: String = "Unknown API Error"
) : JSONException(message) {

    companion object {
        @JvmStatic
        fun isFailure(status: String, code: Int): Boolean {
            return !(code <= 299 && code >= 200 && status == "success")
        }
    }
}
