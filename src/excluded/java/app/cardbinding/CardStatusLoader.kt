/*
 * Each call sends a fresh CheckPaymentRequest for requestId and parses the reply with
 * fromJsonItem; VerifyCardHandler uses it as the polling loader.
 */
package app.cardbinding

import app.async.Promise
import checkout.CheckPaymentRequest
import checkout.CheckPaymentResult

internal class CardStatusLoader(
    val host: CardBindingContext,
    val requestId: String
) : Function0<Promise<CheckPaymentResult>> {

    override fun invoke(): Promise<CheckPaymentResult> {
        return host.apiHolder.api.execute(CheckPaymentRequest(requestId), CheckPaymentResult.Companion::fromJsonItem)
    }
}
