/*
 * Turns the payment library's ErrorCode into the checkout's own outcome, so callers compare
 * against these constants and not against library codes.
 */
package checkout

import app.payment.ErrorCode

/**
 * The outcome of the checkout's order validation: OK, or the problem the server named.
 */
enum class ValidationDetail {
    OK,
    InvalidAmount,
    AmountMismatch,
    AmountLimitExceeded,
    InvalidCurrency,
    InvalidCountry,
    InsecureMerchantOrigin,
    UnknownMerchant,
    UnknownMerchantOrigin,
    UnknownGateway,
    UnknownValidationProblem;

    companion object {
        /**
         * Nine codes map one to one, some under new names: merchantNotFound becomes
         * UnknownMerchant and gatewayNotFound becomes UnknownGateway. Every other ErrorCode falls
         * to UnknownValidationProblem, so this mapping never returns OK.
         */
        internal fun fromErrorCode(code: ErrorCode): ValidationDetail = when (code) {
            ErrorCode.invalidAmount -> InvalidAmount
            ErrorCode.amountMismatch -> AmountMismatch
            ErrorCode.amountLimitExceeded -> AmountLimitExceeded
            ErrorCode.invalidCurrency -> InvalidCurrency
            ErrorCode.invalidCountry -> InvalidCountry
            ErrorCode.insecureMerchantOrigin -> InsecureMerchantOrigin
            ErrorCode.merchantNotFound -> UnknownMerchant
            ErrorCode.merchantOriginError -> UnknownMerchantOrigin
            ErrorCode.gatewayNotFound -> UnknownGateway
            else -> UnknownValidationProblem
        }
    }
}
