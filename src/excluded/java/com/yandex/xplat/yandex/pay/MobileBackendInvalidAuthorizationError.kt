/*
 * Authorization error raised inside the SDK, with code and status left null. Named factories build
 * it for a missing Oauth or Uid field.
 */
package com.yandex.xplat.yandex.pay

internal open class MobileBackendInvalidAuthorizationError(
    message: String
) : ExternalConvertibleError(ExternalErrorKind.authorization, ExternalErrorTrigger.internal_sdk, null, null, message) {
    companion object {
        private val ERROR_TAG = "Mobile backend invalid authorization error"

        @JvmStatic
        private fun missingFieldError(fieldName: String): MobileBackendInvalidAuthorizationError {
            // For example, missingUidError gives the tag followed by ": "Uid" field is missing."
            // and a reminder that both values must be provided.
            return MobileBackendInvalidAuthorizationError("$ERROR_TAG: \"$fieldName\" field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided.")
        }

        @JvmStatic
        fun missingOauthError(): MobileBackendInvalidAuthorizationError {
            return missingFieldError("Oauth");
        }

        @JvmStatic
        fun missingUidError(): MobileBackendInvalidAuthorizationError {
            return missingFieldError("Uid");
        }
    }
}
