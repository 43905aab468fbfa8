/*
 * Maps an error code string to an ErrorCode without regard to case, and returns null for any
 * string it does not recognise.
 */
package app.payment

import java.util.Locale

internal fun parse(value: String): ErrorCode? {
    // Using Locale.ROOT keeps the upper-casing independent of the device locale, so
    // "invalid_amount" becomes "INVALID_AMOUNT" and matches even under locales that change how
    // letters such as i are upper-cased.
    when (value.uppercase(Locale.ROOT)) {
        "AMOUNT_LIMIT_EXCEEDED" -> return ErrorCode.amountLimitExceeded
        "AMOUNT_MISMATCH" -> return ErrorCode.amountMismatch
        "CARD_NOT_FOUND" -> return ErrorCode.cardNotFound
        "CODE_CHECK_FAILED" -> return ErrorCode.codeCheckFailed
        "CARD_NETWORK_NOT_SUPPORTED" -> return ErrorCode.cardNetworkNotSupported
        "GATEWAY_NOT_FOUND" -> return ErrorCode.gatewayNotFound
        "INSECURE_MERCHANT_ORIGIN" -> return ErrorCode.insecureMerchantOrigin
        "INVALID_AMOUNT" -> return ErrorCode.invalidAmount
        "INVALID_COUNTRY" -> return ErrorCode.invalidCountry
        "INVALID_CURRENCY" -> return ErrorCode.invalidCurrency
        "MERCHANT_NOT_FOUND" -> return ErrorCode.merchantNotFound
        "MERCHANT_ORIGIN_ERROR" -> return ErrorCode.merchantOriginError
        "INVALID_VERSION" -> return ErrorCode.invalidVersion
    }

    // Unknown strings, including the empty string, fall through the when and produce null rather
    // than an error.
    return null
}
