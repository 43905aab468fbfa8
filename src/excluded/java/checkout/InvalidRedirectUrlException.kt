/*
 * Signals a payment check whose redirect URL was rejected, tagged with
 * CheckReason.challengeInvalidRedirectUrl. The factory builds the message from the URL plus a
 * one-line summary of the response's status and description.
 */
package checkout

import app.async.NetworkException

class InvalidRedirectUrlException(
    message: String,
    val reason: CheckReason
) : NetworkException(message, null) {

    companion object {
        const val DEFAULT_CODE = 0
    }

    object Factory {
        @JvmStatic
        fun invalidRedirectUrl(response: CheckPaymentResult) =
            InvalidRedirectUrlException(
                "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${
                    describeResponse(
                        response
                    )
                }",
                reason = CheckReason.challengeInvalidRedirectUrl
            )

        @JvmStatic
        fun describeResponse(diehardResponse: CheckPaymentResult): String =
            buildString {
                append("<DiehardResponse: status - ")
                append(diehardResponse.status)
                append(", desc - ")
                append(diehardResponse.desc ?: "null")
                append('>')
            }
    }

}
