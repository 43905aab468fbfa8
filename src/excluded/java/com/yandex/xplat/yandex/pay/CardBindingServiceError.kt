/*
 * Error type for failed card bindings, pairing a readable message with a
 * CardBindingServiceErrorCode. Each companion factory builds one case, and the factories that take
 * a binding check response put its status and status description into the message through
 * responseDescription.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError

open class CardBindingServiceError(message: String, val code: CardBindingServiceErrorCode) : YSError(message) {

    companion object {
        @JvmStatic
        fun cancelled(): CardBindingServiceError {
            // Unlike the response-based factories, this one and emptyOAuthToken carry only a fixed
            // message.
            return CardBindingServiceError("Card binding operation cancelled", CardBindingServiceErrorCode.cancelled)
        }

        @JvmStatic
        fun challengeHandlingError(
            response: CheckBindingPaymentResponse, error: Any
        ): CardBindingServiceError {
            // A YSError contributes only its message, and any other value falls back to toString,
            // so a YSError's class name never appears in the quoted text.
            val errorDescription = if (error is YSError) error.message else error.toString()
            return CardBindingServiceError(
                "Failed to handle 3ds challenge for response: ${responseDescription(response)}, " +
                        "error: \"$errorDescription\"",
                CardBindingServiceErrorCode.challengeHandlingError
            )
        }

        @JvmStatic
        fun challengeInvalidRedirectUrl(response: CheckBindingPaymentResponse): CardBindingServiceError {
            // The redirect URL goes into the message as-is, so a null URL shows as "null" between
            // the quotes.
            return CardBindingServiceError(
                "Invalid redirectUrl \"${response.redirectUrl}\" in response: " +
                        responseDescription(response),
                CardBindingServiceErrorCode.challengeInvalidRedirectUrl
            )
        }

        @JvmStatic
        fun emptyOAuthToken(): CardBindingServiceError {
            return CardBindingServiceError(
                "Unable to bind a new card: OAuth token is empty.",
                CardBindingServiceErrorCode.emptyOAuthToken
            )
        }

        @JvmStatic
        fun undefinedStatus(response: CheckBindingPaymentResponse): CardBindingServiceError {
            return CardBindingServiceError(
                "Undefined binding payment status: ${responseDescription(response)}",
                CardBindingServiceErrorCode.undefinedStatus
            )
        }

        @JvmStatic
        private fun responseDescription(response: DiehardResponse): String {
            return "<DiehardResponse: status - ${response.status}, desc - ${response.statusDescription}>"
        }
    }
}
