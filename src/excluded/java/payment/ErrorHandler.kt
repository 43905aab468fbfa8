/*
 * Turns an SDK error into a PaymentResult for the session's listener, carrying the session's type,
 * gateway merchant id and currency.
 */
package payment

import network.SdkError

import payapi.RequestError
import payapi.RequestErrorReason

import paybridge.PaymentResult
import paybridge.PaymentSession

import payerrors.UnauthorizedError

import util.isAuthorizationError

class ErrorHandler(private val owner: PaymentSession) : (SdkError) -> Unit {

    override fun invoke(error: SdkError) {
        val response = PaymentResult(
            value = when {
                // A cancelled request gives a null value rather than a failure; authorization
                // errors become UnauthorizedError; any other error is passed through unchanged.
                error is RequestError && error.reason == RequestErrorReason.cancelled -> null
                error.isAuthorizationError -> Result.failure(UnauthorizedError("Unauthorized"))
                else -> Result.failure(error)
            },
            type = owner.type,
            gatewayMerchantId = owner.gatewayMerchantId,
            currencyIsoCode = owner.currencyIsoCode
        )
        owner.resultListener.onResult(response)
    }
}
