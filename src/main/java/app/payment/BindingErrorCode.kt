/*
 * Codes carried by BindingException, each matching exactly one factory in its companion.
 */
package app.payment

enum class BindingErrorCode {
    emptyOAuthToken,
    undefinedStatus,
    challengeInvalidRedirectUrl,
    challengeHandlingError,
    cancelled
}
