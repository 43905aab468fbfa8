/*
 * Defines the error raised while binding a card, pairing a readable message with a
 * BindingErrorCode so callers can branch on the code instead of the text. Each companion factory
 * fixes one code and builds its message, describing the CardPaymentResponse through
 * describeResponse.
 */
package app.payment

import app.promise.JSONException

open class BindingException(message: String, val code: BindingErrorCode) : JSONException(message) {

    companion object {

        internal fun emptyOAuthToken(): BindingException =
            BindingException("Unable to bind a new card: OAuth token is empty.", BindingErrorCode.emptyOAuthToken)

        internal fun undefinedStatus(response: CardPaymentResponse): BindingException =
            BindingException("Undefined binding payment status: ${describeResponse(response)}", BindingErrorCode.undefinedStatus)

        internal fun invalidRedirectUrl(response: CardPaymentResponse): BindingException =
            BindingException(
                "Invalid redirectUrl \"${response.redirectUrl}\" in response: ${describeResponse(response)}",
                BindingErrorCode.challengeInvalidRedirectUrl
            )

        /**
         * A JSONException contributes only its message to the text; any other error object is
         * rendered with toString.
         */
        internal fun challengeHandlingFailed(response: CardPaymentResponse, error: Any): BindingException =
            BindingException(
                message = "Failed to handle 3ds challenge for response: ${describeResponse(response)}, error: \"${if (error is JSONException) error.message else error.toString()}\"",
                code = BindingErrorCode.challengeHandlingError
            )

        internal fun cancelled(): BindingException =
            BindingException("Card binding operation cancelled", BindingErrorCode.cancelled)

        /**
         * Prints status and statusDescription, writing the word null when the description is
         * missing; a CardPaymentResponse is accepted here as a StatusResponse.
         */
        private fun describeResponse(response: StatusResponse): String =
            "<DiehardResponse: status - ${response.status}, desc - ${response.statusDescription ?: "null"}>"
    }
}
