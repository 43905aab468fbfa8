/*
 * Binds a payment card through a chain of asynchronous steps: the card fields are serialized to a
 * string, encrypted by the cipher, sent to create a binding, and confirmed to obtain a purchase
 * token, which is then polled until a card id comes back. Each step is joined to the next with
 * flatMap, so a rejection at any point skips the remaining steps. From the binding step on, each
 * step first checks a shared cancellation token and rejects with a cancelled error if it is set.
 * startBinding creates that token, so cancel and isCancelled have no effect before it runs.
 */
package payment.binding

import app.payment.Analytics
import app.payment.AuthCallback
import app.payment.BindingException
import app.payment.BindingResult
import app.payment.CardBindingRequest
import app.payment.CardData
import app.payment.CheckPaymentRequest
import app.payment.OAuthCredentials
import app.payment.PaymentService
import app.payment.PollingConfig
import app.payment.PurchaseToken
import app.payment.VerifyBindingRequest
import app.promise.ItemConverter
import app.promise.JsonObject2
import app.promise.Log2
import app.promise.Promise
import app.promise.Promises
import app.promise.Result3
import payment.challenge.PaymentApi
import payment.polling.AuthCallbackHandler
import payment.polling.Backoff
import payment.polling.CancellationToken
import payment.polling.PollingHandler
import payment.polling.PollingOptions
import payment.polling.Poller

class CardBindingFlow(
    private val payer: OAuthCredentials,
    private val serviceToken: String,
    private val serializer: ItemConverter,
    private val cardDataCipher: CardDataCipher,
    private val mobileBackendApi: PaymentService,
    private val diehardBackendApi: PaymentApi,
    private val regionId: Int,
    private val pollingConfig: PollingConfig = PollingConfig.default()
) {
    /**
     * Replaced on each startBinding call, so cancel only affects the latest run; the poller also
     * receives it through its options.
     */
    private var cancellationToken: CancellationToken? = null
    
    fun startBinding(card: CardData, callback: AuthCallback): Promise<CardId> {
        // Set before the chain starts, because every later step reads isCancelled from this token.
        cancellationToken = CancellationToken()
        return Analytics.defaultOptions.first()
            .attach(startCardVerification(card, callback))
    }
    
    fun cancel() {
        cancellationToken?.cancel()
    }
    
    /**
     * Returns false until startBinding has created a token.
     */
    val isCancelled: Boolean
        get() = cancellationToken?.isCancelled ?: false
    
    private fun startCardVerification(
        card: CardData,
        callback: AuthCallback
    ): Promise<CardId> {
        // Rejects before any serialization or network work when the payer has no OAuth token.
        if (payer.oauthToken == null) {
            return Promises.reject(BindingException.missingToken())
        }
        val cardEncrypted = encryptCard(card)
        // A serialization failure rejects at once, before the cipher or either backend is called.
        if (cardEncrypted.hasError()) {
            return Promises.reject(cardEncrypted.error)
        }
        // The steps run in a fixed order: encrypt, then create the binding with the ciphertext,
        // then confirm it by binding id, then poll by purchase token.
        return cardDataCipher.encrypt(cardEncrypted.value)
            .flatMap { createCardBinding(payer.oauthToken, it) }
            .flatMap { confirmBinding(it) }
            .flatMap { verifyBinding(it, callback) }
    }
    
    private fun createCardBinding(
        oAuthToken: String,
        cardDataCipher: EncryptedCardData
    ): Promise<BindingResult> {
        if (isCancelled) {
            return Promises.reject(BindingException.cancelled())
        }
        // Sends the cipher's algorithm name and base64 ciphertext along with the service token and
        // region.
        val bindingRequest = CardBindingRequest(
            oAuthToken,
            serviceToken,
            cardDataCipher.hashAlgorithm,
            cardDataCipher.dataEncryptedBase64,
            regionId
        )
        return Analytics.defaultOptions.build()
            .attach(diehardBackendApi.fetchStatus(bindingRequest))
    }
    
    private fun confirmBinding(cardBinding: BindingResult): Promise<PurchaseToken> {
        if (isCancelled) {
            return Promises.reject(BindingException.cancelled())
        }
        // The analytics calls wrap each backend request in its own attached option.
        Analytics.defaultOptions.close()
            .flush()
        // The confirmation uses only the binding id returned by the create step.
        val checkRequest = VerifyBindingRequest(cardBinding.bindingId)
        return Analytics.defaultOptions.confirm()
            .attach(mobileBackendApi.fetchOperation(checkRequest))
    }
    
    private fun verifyBinding(
        bindingVerification: PurchaseToken,
        callback: AuthCallback
    ): Promise<CardId> = if (isCancelled) {
        Promises.reject(BindingException.cancelled())
    } else {
        Analytics.defaultOptions.reset()
            .flush()
        Analytics.defaultOptions.send()
            .attach(
                pollVerification(
                    purchaseToken = bindingVerification.purchaseToken,
                    pollingHandler = AuthCallbackHandler(callback)
                )
            )
    }
    
    private fun pollVerification(
        purchaseToken: String,
        pollingHandler: PollingHandler
    ): Promise<CardId> = if (isCancelled) {
        Promises.reject(BindingException.cancelled())
    } else {
        val pollingOptions = PollingOptions(
            esTimeout = null,
            backoff = Backoff(pollingConfig.interval),
            timeout = pollingConfig.timeout,
            cornerstoneToken = cancellationToken
        )
        // Repeats the check request for one purchase token, parsing each response through the
        // handler, with backoff and timeout taken from pollingConfig; a successful result's card
        // id is given a fixed prefix.
        Poller.poll(
            { diehardBackendApi.submitChallenge(CheckPaymentRequest(purchaseToken)) },
            { pollingHandler.parse(it) },
            pollingOptions
        )
            .map { CardId("card-x" + it.cardId) }
            .flatRecover { error ->
                Log2.log("Check status polling failed: ${error.message}")
                // The poller reports cancellation as an error with this exact message, which is
                // mapped to the same cancelled error the other steps use.
                if (error.message == "Polling cancelled") {
                    Promises.reject(BindingException.cancelled())
                } else {
                    Promises.reject(error)
                }
            }
    }
    
    private fun encryptCard(card: CardData): Result3<String> {
        // Card fields go into JSON under fixed keys; the caller checks the serializer's result for
        // an error.
        val jsonObject = JsonObject2()
            .putString("cvn", card.cvn)
            .putString("card_number", card.cardNumber)
            .putString("expiration_year", card.getExpirationYear())
            .putString("expiration_month", card.getExpirationMonth())
        return serializer.serialize(jsonObject)
    }
}
