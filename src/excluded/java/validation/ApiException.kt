/*
 * Base API error; its factory maps a JSONException to UnauthorizedException when isUnauthorized
 * holds, else a plain ApiException.
 */
package validation

import app.promise.JSONException

open class ApiException(message: String) : Exception(message) {
    companion object Factory {
        fun create(error: JSONException): ApiException {
            return if (error.isUnauthorized()) UnauthorizedException(error.message)
            else ApiException(error.message)
        }
    }
}
