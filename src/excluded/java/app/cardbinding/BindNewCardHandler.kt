/*
 * Turns a completed card binding into a verification call: unless the shared context is cancelled,
 * it sends a binding-complete analytics event, sends a VerifyBindingRequest for the binding id
 * through the context's repository API and returns that Promise<PurchaseToken>, the input
 * VerifyCardHandler takes.
 */
package app.cardbinding

import app.async.ExecutorProvider
import app.async.Promise
import checkout.Analytics
import checkout.BindingId
import checkout.ErrorReason
import checkout.InvalidRedirectUrlException
import checkout.PurchaseToken
import checkout.ValidateResponseMapper
import checkout.VerifyBindingRequest

internal class BindNewCardHandler(val host: CardBindingContext) : (BindingId) -> Promise<PurchaseToken> {

    override fun invoke(bindingId: BindingId): Promise<PurchaseToken> {
        // Checked first, so a cancelled operation sends no analytics and no request.
        if (host.isCancelled) return ExecutorProvider.rejected(
            InvalidRedirectUrlException("Card binding operation cancelled", ErrorReason.cancelled)
        )

        Analytics.EventFactory.createEvent("bind_new_card_binding_complete").send()
        val request = VerifyBindingRequest(bindingId.bindingId)

        val verifyStart = Analytics.EventFactory.createEvent("bind_new_card_verify_start")
        val verifyFuture = host.repository.api.execute(request, ValidateResponseMapper)
        verifyStart.sendWhenDone(verifyFuture)

        return verifyFuture
    }
}
