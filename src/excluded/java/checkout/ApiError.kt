/*
 * Payment error from the network layer with an optional HTTP code, plus a factory for responses
 * with a bad status.
 */
package checkout

open class ApiError(
    errorSource: ErrorSource,
    errorCode: ErrorCode,
    httpCode: Int?,
    message: String
) : PaymentException(errorSource, errorCode, httpCode, message) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    object ApiErrorFactory {
        /**
         * Example: badStatus(500, "empty body") gives the message "Bad status code: 500: empty
         * body", with source network and code internal_sdk.
         */
        fun badStatus(code: Int, details: String): ApiError =
            ApiError(
                errorSource = ErrorSource.network,
                errorCode = ErrorCode.internal_sdk,
                httpCode = code,
                message = "Bad status code: $code: $details"
            )
    }
}
