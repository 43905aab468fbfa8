/*
 * Decides whether a JSONException is an authorization failure and turns it into this package's
 * ApiException types through ApiException.create.
 */
package validation

import app.payment.ApiError
import app.payment.ApiErrorCode
import app.payment.ApiException as PaymentApiException
import app.promise.JSONException

// HTTP 401 and 403 responses count as authorization failures.
fun JSONException.isUnauthorized(): Boolean {
    when (this) {
        is PaymentApiException -> return this.code == 401 || this.code == 403
        is ApiError -> return this.code == ApiErrorCode.badStatusCode &&
                (this.message.endsWith(": 401") || this.message.endsWith(": 403"))
    }
    // Any other subtype or status yields false.
    return false
}
fun JSONException.toException(): ApiException {
    return ApiException.create(this)
}
