/*
 * Wraps a successful token result as a PaymentToken inside a PaymentResult, tagged with the
 * session's type, gateway merchant id and currency, and hands it to the session's result listener.
 */
package payment

import paybridge.PaymentResult
import paybridge.PaymentSession

import payclient.TokenResult

import paymodel.PaymentToken

class TokenHandler(private val owner: PaymentSession) : (TokenResult) -> Unit {

    override fun invoke(value: TokenResult) {
        val response = PaymentResult(
            value = Result.success(PaymentToken(value.token)),
            type = owner.type,
            gatewayMerchantId = owner.gatewayMerchantId,
            currencyIsoCode = owner.currencyIsoCode
        )

        owner.resultListener.onResult(response)
    }
}
