/*
 * Calls api/check_payment, adding the token as purchase_token to the parent's parameters.
 */
package app.payment

import app.promise.JsonObject2

open class CheckPaymentRequest(private val purchaseToken: String) : PostParamsRequest() {
    override fun getUrl(): String = "api/check_payment"

    override fun buildParams(): JsonObject2 =
        super.buildParams().putString("purchase_token", purchaseToken)
}
