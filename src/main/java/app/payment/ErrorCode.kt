/*
 * Lists the error codes that the top-level parse function maps from upper-case strings; the case
 * order here differs from the order of that mapping.
 */
package app.payment

internal enum class ErrorCode {
    amountLimitExceeded,
    amountMismatch,
    cardNetworkNotSupported,
    cardNotFound,
    codeCheckFailed,
    gatewayNotFound,
    insecureMerchantOrigin,
    invalidAmount,
    invalidCountry,
    invalidCurrency,
    invalidVersion,
    merchantNotFound,
    merchantOriginError,
}
