/*
 * Acts as a one-argument callback whose behavior depends on the integer mode. In mode 0 it takes a
 * Payload, updates the SDK's shared drawable when the payload is loaded, and publishes the payload
 * to the view model's actionLiveData. In any other mode it takes encrypted card data and returns a
 * promise of a BindingId. The second constructor argument is cast to PaymentViewModel or
 * CardBindingContext to match the mode, so a mismatched pair throws ClassCastException when
 * called.
 */
package payment.ui

import app.async.ExecutorProvider
import app.cardbinding.CardBindingContext
import binding.CardDataCipher
import checkout.Analytics
import checkout.BindCardRequest
import checkout.BindingId
import checkout.CancelReason
import checkout.InvalidRedirectUrlException
import payment.flow.YandexPaySdk
import widgets.Payload

internal class CardBindingHandler(private val value: Int, private val trueIsDebit: Any) :
    (Any) -> Any {

    // Mode 0 publishes a payload; any other mode binds a card from its encrypted data.
    override fun invoke(value: Any) = when (this.value) {
        0 -> {
            val payload = value as Payload
            if (payload is Payload.Loaded) {
                // Throws if the SDK singleton is not set yet, so mode 0 must not run before
                // initialization.
                val sdk = YandexPaySdk.instance
                    ?: throw IllegalStateException("Yandex Pay must be initialized before use.")
                // With hideIcon set, the shared drawable is cleared to null instead of taking the
                // payload's drawable.
                sdk.drawable.value = if (payload.data.hideIcon) null else payload.data.drawable
            }
            (trueIsDebit as PaymentViewModel).actionLiveData.value = payload
            // Returning Unit gives both branches a common Any result.
            Unit
        }
        else -> {
            val card = value as CardDataCipher
            with(trueIsDebit as CardBindingContext) {
                val orderId = api.orderId
                // A cancelled context returns an already rejected promise with the cancelled
                // reason, and no request is sent.
                if (isCancelled()) {
                    ExecutorProvider.rejected<BindingId?>(
                        InvalidRedirectUrlException(
                            message = "Card binding operation cancelled",
                            cancelReason = CancelReason.cancelled
                        )
                    )
                } else {
                    val request = BindCardRequest(
                        attempts = attempts,
                        orderId = orderId,
                        bindingId = bindingId,
                        encryptedCardData = card.encryptedCard,
                        encryptedKeyId = card.encryptedKey
                    )
                    val event = Analytics.EventFactory.createEvent("bind_new_card_binding_started")
                    val promise = jsonParser.api.execute(request, BindingId::fromJsonItem)
                    // Ties the analytics event to the promise so the event is sent once the
                    // request completes.
                    event.sendWhenDone(promise)
                    promise
                }
            }
        }
    }
}
