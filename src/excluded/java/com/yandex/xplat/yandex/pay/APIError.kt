/*
 * Error holding an API response's status and code, with a check that tells error responses apart.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError

open class APIError(
    val status: String,
    val code: Int,
    val desc: ErrorCodes?,
    message: String = "Unknown API Error"
) : YSError(message) {

    companion object {
        @JvmStatic
        fun isError(status: String, code: Int): Boolean {
            // Any code outside 200..299 or any status other than "success" counts as an error; for
            // example ("success", 404) and ("fail", 200) both return true.
            return if (code > 299 || code < 200 || status != "success") {
                true
            } else {
                false
            }
        }
    }
}
