/*
 * Pairs a message with an ApiErrorCode. The private constructor means instances come only from the
 * four factory methods, one per code, which ApiResponseParser uses to reject its promises.
 */
package app.payment

import app.promise.JSONException

open class ApiError private constructor(
    val code: ApiErrorCode,
    message: String
) : JSONException(message) {
    companion object ApiErrorFactory {
        @JvmStatic
        fun createBadStatusError(message: String): ApiError {
            return ApiError(ApiErrorCode.badStatusCode, message)
        }

        @JvmStatic
        fun createDataFormatError(message: String): ApiError {
            return ApiError(ApiErrorCode.dataFormatError, message)
        }

        @JvmStatic
        fun createNoPayloadError(message: String): ApiError {
            return ApiError(ApiErrorCode.noPayload, message)
        }

        @JvmStatic
        fun createJsonSerializationError(message: String): ApiError {
            return ApiError(ApiErrorCode.jsonSerializationError, message)
        }
    }
}
