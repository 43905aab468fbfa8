/*
 * Maps a payment failure to one of two error kinds, each carrying the string used for analytics.
 * fromError takes the body of a TaborError, wraps it in a SafeJsonObject and passes it to
 * fromResponse. fromValues runs the same test on raw strings. An error_type of insufficient_funds
 * or a reason code of 5051 gives InsufficientFunds; anything else gives Generic.
 */
package ru.dalmenix.search2.data

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

enum class CloudsPaymentErrorType(val analyticsValue: String) {
    Generic("generic"),
    InsufficientFunds("insufficient_funds");

    companion object {
        private const val INSUFFICIENT_FUNDS_REASON_CODE = 5051

        @JvmStatic
        fun fromError(error: TaborError?): CloudsPaymentErrorType {
            val body = error?.body
            if (body != null) {
                val paymentState = fromResponse(SafeJsonObject(body))
                if (paymentState != null) return paymentState
            }
            return Generic
        }

        @JvmStatic
        fun fromResponse(response: SafeJsonObject): CloudsPaymentErrorType {
            // the reason code may come in any of these locations; the first non-zero one is used
            val reasonCode: Double? = listOf(
                response.getDouble("reason_code"),
                response.getDouble("ReasonCode"),
                response.getJsonObject("Model").getDouble("ReasonCode")
            ).firstOrNull { it != 0.0 }
            // Example: if reason_code is 0 and ReasonCode is 5051, reasonCode becomes 5051.0, so
            // the result is InsufficientFunds whatever error_type holds.
            val errorType = response.getString("error_type")
            val insufficientFunds =
                errorType == InsufficientFunds.analyticsValue || reasonCode == INSUFFICIENT_FUNDS_REASON_CODE.toDouble()
            return if (insufficientFunds) InsufficientFunds else Generic
        }

        @JvmStatic
        fun fromValues(errorType: String?, reasonCode: String?): CloudsPaymentErrorType {
            val insufficientFunds =
                errorType == InsufficientFunds.analyticsValue || reasonCode?.toIntOrNull() == INSUFFICIENT_FUNDS_REASON_CODE
            return if (insufficientFunds) InsufficientFunds else Generic
        }
    }
}
