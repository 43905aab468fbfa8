/*
 * Authorization failure raised inside the SDK, with kind authorization and trigger internal_sdk,
 * and returned by Credentials.create. missingField builds the message from a fixed prefix and the
 * field name. For example, uidMissing reads: Mobile backend invalid authorization error: "Uid"
 * field is missing, followed by advice to provide both values.
 */
package app.payment

import kotlin.jvm.JvmStatic

internal class AuthorizationException(message: String) : PaymentError(
    FailureKind.authorization,
    Trigger.internal_sdk,
    null,
    null,
    message
) {

    companion object {
        @JvmStatic
        fun oauthMissing(): AuthorizationException {
            return missingField("Oauth")
        }

        @JvmStatic
        fun uidMissing(): AuthorizationException {
            return missingField("Uid")
        }

        @JvmStatic
        private fun missingField(fieldName: String): AuthorizationException {
            return AuthorizationException(
                "$authorizationMessage: \"$fieldName\""
                        + " field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
            )
        }

        private val authorizationMessage = "Mobile backend invalid authorization error"
    }
}
