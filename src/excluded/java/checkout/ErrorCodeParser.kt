/*
 * Maps an API error message to an ErrorCode by exact name after upper-casing, so "card_not_found"
 * and "Card_Not_Found" both give cardNotFound and any other text gives null.
 */
package checkout

import java.util.Locale

object ErrorCodeParser {

    @JvmStatic
    fun parse(message: String): ErrorCode? {
        val value = message.uppercase(Locale.ROOT)
        return when (value) {
            "INVALID_VERSION" -> ErrorCode.invalidVersion
            "CARD_NOT_FOUND" -> ErrorCode.cardNotFound
            "GATEWAY_NOT_FOUND" -> ErrorCode.gatewayNotFound
            "INVALID_COUNTRY" -> ErrorCode.invalidCountry
            "MERCHANT_ORIGIN_ERROR" -> ErrorCode.merchantOriginError
            "MERCHANT_NOT_FOUND" -> ErrorCode.merchantNotFound
            "INVALID_AMOUNT" -> ErrorCode.invalidAmount
            "CODE_CHECK_FAILED" -> ErrorCode.codeCheckFailed
            "INVALID_CURRENCY" -> ErrorCode.invalidCurrency
            "AMOUNT_LIMIT_EXCEEDED" -> ErrorCode.amountLimitExceeded
            "AMOUNT_MISMATCH" -> ErrorCode.amountMismatch
            "CARD_NETWORK_NOT_SUPPORTED" -> ErrorCode.cardNetworkNotSupported
            "INSECURE_MERCHANT_ORIGIN" -> ErrorCode.insecureMerchantOrigin
            else -> null
        }
    }
}
