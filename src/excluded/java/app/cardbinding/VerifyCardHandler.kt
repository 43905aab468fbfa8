/*
 * Turns a PurchaseToken into a CardId by polling the payment status until the 3ds flow ends. It
 * rejects at once if the shared context is cancelled, otherwise builds a polling request from
 * CardStatusLoader, a ThreeDsChallengeHandler over a new PollingBuilder and a scheduler bound to
 * the context's timeout and cancellation, then maps success to a CardId and errors through
 * PollingErrorMapper.
 */
package app.cardbinding

import app.async.ExecutorProvider
import app.async.Promise
import checkout.Analytics
import checkout.ErrorReason
import checkout.InvalidRedirectUrlException
import checkout.PurchaseToken
import payment.ObjectPair
import polling.PollingBuilder
import polling.PollingRequest
import polling.PollingResponseMapper
import polling.PollingScheduler
import polling.TimeoutAdapter

internal class VerifyCardHandler(
    val host: CardBindingContext,
    val pollingConfig: ObjectPair
) : (PurchaseToken) -> Promise<CardId> {

    override fun invoke(bindingVerification: PurchaseToken): Promise<CardId> {
        val cancelledError = if (host.isCancelled) {
            InvalidRedirectUrlException("Card binding operation cancelled", ErrorReason.cancelled)
        } else {
            null
        }
        if (cancelledError != null) return ExecutorProvider.rejected(cancelledError)

        Analytics.EventFactory.createEvent("bind_new_card_verify_complete").send()
        // A new builder per call keeps the once-only redirect and result flags from leaking
        // between verifications.
        val builder = PollingBuilder(pollingConfig)
        val pollingEvent = Analytics.EventFactory.createEvent("bind_new_card_polling")
        val statusPollingFuture = if (host.isCancelled) {
            ExecutorProvider.rejected(
                InvalidRedirectUrlException(
                    "Card binding operation cancelled",
                    ErrorReason.cancelled
                )
            )
        } else {
            val polling = PollingRequest(
                CardStatusLoader(host, bindingVerification.value),
                PollingResponseMapper(ThreeDsChallengeHandler(builder)),
                PollingScheduler(TimeoutAdapter(host.timeoutSource.value), host.cancellation)
            )
            polling.start()
                .map(CardIdFromResponse())
                .mapError(PollingErrorMapper())
        }
        pollingEvent.sendWhenDone(statusPollingFuture)

        return statusPollingFuture
    }
}
