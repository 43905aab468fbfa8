/*
 * Defines an authorization failure with a fixed source and origin and no code, created through the
 * nested factory when a required credential field is absent.
 */
package checkout

 class AuthorizationError internal constructor(source: ErrorSource, origin: ErrorOrigin, code: kotlin.Int?, message: String) : PaymentException(source, origin, code, message) {
    object Factory {
        /**
         * Builds the error with a null code and a message that names the missing field.
         */
        fun missingFieldError(field: String): AuthorizationError {
            return AuthorizationError(
                    ErrorSource.authorization,
                    ErrorOrigin.internal_sdk,
                    null,
                    "Mobile backend invalid authorization error: \"" + field + "\" field is missing. Please, make sure that both \"Oauth\" & \"Uid\" values are provided."
            )
        }
    }

    companion object {
        const val ERROR_TYPE: kotlin.Int = 0
    }
}
