/*
 * Binds a payment card through a chain of asynchronous steps. The card fields are serialized to
 * JSON and given to the cipher, the encrypted number and CVN go to the card-binding backend, and
 * the returned binding id is sent for verification. The purchase token from verification is then
 * polled until the payment check ends. Each step has its own PaymentMetrics wrapper. A
 * PollingCanceller held in a field is shared by the flow: bindCard installs a fresh one, cancel
 * stops it, and each backend stage rejects with a busy error while it reports itself active.
 */
package com.yandex.xplat.yandex.pay.cardbinding

import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Logger
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result
import com.yandex.xplat.common.Serializer
import com.yandex.xplat.common.rejected
import com.yandex.xplat.yandex.pay.BindingCallback
import com.yandex.xplat.yandex.pay.BindingVerificationRequest
import com.yandex.xplat.yandex.pay.CardBindingServiceError
import com.yandex.xplat.yandex.pay.CardData
import com.yandex.xplat.yandex.pay.CheckBindingPaymentRequest
import com.yandex.xplat.yandex.pay.MobileBackendApi
import com.yandex.xplat.yandex.pay.NewCardBindingRequest
import com.yandex.xplat.yandex.pay.NewCardBindingResponse
import com.yandex.xplat.yandex.pay.PaymentMetrics
import com.yandex.xplat.yandex.pay.Payer
import com.yandex.xplat.yandex.pay.PollingConfig
import com.yandex.xplat.yandex.pay.VerifyBindingResponse
import com.yandex.xplat.yandex.pay.diehard.DiehardBackendApi
import com.yandex.xplat.yandex.pay.polling.PollingCallbackAdapter
import com.yandex.xplat.yandex.pay.polling.PollingCanceller
import com.yandex.xplat.yandex.pay.polling.PollingDelay
import com.yandex.xplat.yandex.pay.polling.PollingHandler
import com.yandex.xplat.yandex.pay.polling.PollingRunner
import com.yandex.xplat.yandex.pay.polling.runPolling

// Класс, процедура привязки карты - серия запросов + поллинг
class CardBindingService(
        private val payer: Payer,
        private val serviceToken: String,
        private val serializer: Serializer,
        private val cardDataCipher: CardDataCipher,
        private val mobileBackendApi: MobileBackendApi,
        private val diehardBackendApi: DiehardBackendApi,
        private val regionId: Int,
        private val pollingConfig: PollingConfig = PollingConfig.default()
) {
    /**
     * Replaced on every bindCard call, so cancel and isPolling only see the latest flow; while
     * null, isPolling is false.
     */
    private var pollingCanceller: PollingCanceller? = null

    fun bindCard(card: CardData, bindingCallback: BindingCallback): Promise<BindingResult> {
        // Created before the flow starts because performPolling hands this same instance to the
        // PollingRunner.
        pollingCanceller = PollingCanceller()
        return PaymentMetrics.steps().bindCard().wrap(runBindingFlow(card, bindingCallback))
    }

    fun cancel() {
        // Does nothing if bindCard has never been called.
        pollingCanceller?.cancel()
    }

    // Полагаемся на то, что canceller установлен в bindCard
    val isPolling
        get() = pollingCanceller?.isActive ?: false

    // Запустить весь поток: привязка, верификация, поллинг
    private fun runBindingFlow(card: CardData,
                               bindingCallback: BindingCallback): Promise<BindingResult> {
        // Rejects with noOAuthToken before any serialization or network call when the payer has no
        // token.
        val oauthToken = payer.oauthToken ?: return rejected(CardBindingServiceError.noOAuthToken())
        // Yields plain JSON text; the real encryption happens in cardDataCipher.encrypt below.
        val encryptedCardData = encryptCardData(card)
        if (encryptedCardData.isError) {
            return rejected(encryptedCardData.error)
        }

        // Выполнить следующую инструкцию после исполнения предыдущей
        return cardDataCipher
                .encrypt(encryptedCardData.value)
                .then { encryptedData: EncryptedCardData -> requestNewCardBinding(oauthToken, encryptedData) }
                .then { newCardBindingResponse: NewCardBindingResponse -> requestBindingVerification(newCardBindingResponse) }
                .then { bindingVerification: VerifyBindingResponse -> startPolling(bindingVerification, bindingCallback)
                }
    }

    private fun requestNewCardBinding(oAuthToken: String,
                                      cardDataCipher: EncryptedCardData): Promise<NewCardBindingResponse> {
        // Each stage re-checks this when it actually runs, since it runs only after the previous
        // promise settles.
        if (isPolling) {
            return rejected(CardBindingServiceError.busy())
        }

        // Only the encrypted CVN and card number are sent, together with the OAuth token, service
        // token and region.
        return PaymentMetrics.steps().newCardBinding().wrap(diehardBackendApi.newCardBinding(NewCardBindingRequest(
                oAuthToken,
                serviceToken,
                cardDataCipher.cvn,
                cardDataCipher.cardNumber,
                regionId)))
    }

    // Перейти на следующую стадию, если поллинг завершен. Вернуть BindingResult.
    private fun performPolling(token: String,
                               pollingHandler: PollingHandler): Promise<BindingResult> {
        if (isPolling) {
            return rejected(CardBindingServiceError.busy())
        }

        // The first argument is null, and the delay and attempt count come from pollingConfig. The
        // shared canceller is passed as pollingBreak so that cancel() reaches this runner.
        val pollingRunner = PollingRunner(
                null,
                pollingDelay = PollingDelay(pollingConfig.delay),
                pollingAttempts = pollingConfig.attempts,
                pollingBreak = pollingCanceller
        )
        // onSuccess
        return runPolling(
                { // polling
                    // Each attempt checks the payment named by the purchase token. On success, the
                    // cardId gets a prefix, so a cardId of 42 becomes "card-x42".
                    diehardBackendApi.checkBindingPayment(CheckBindingPaymentRequest(token))
                },
                { // process
                    // Every response goes to the handler, which wraps the caller's
                    // BindingCallback.
                    pollingHandler.handle(it)
                },
                pollingRunner
        ).map { BindingResult(
                cardId = "card-x${it.cardId}"
        )}.recover { //onError
            // Здесь мы ещё не покинули иерархию промисов, метрика о вызванной ошибке
            // произойдёт дальше, поэтому здесь только залогируем текст ошибки.

            Logger.log("Check status polling failed: ${it.message}")
            // Cancellation is recognized only by the exact message "Polling cancelled" and is
            // reported as busy.
            rejected(
                if (it.message == "Polling cancelled") {
                    // скрываем от пользователя ошибку об отмене поллинга
                    CardBindingServiceError.busy()
                } else {
                    // Any other error is passed on unchanged.
                    it
                }
            )
        }
    }

    /**
     * A failed serialization returns an error Result, which runBindingFlow turns into a rejection.
     */
    private fun encryptCardData(card: CardData): Result<String> {
        val rawCardData = JsonObject()
                .put("cvn", card.cvn)
                .put("card_number", card.cardNumber)
                .put("expiration_year", card.expirationYear)
                .put("expiration_month", card.expirationMonth)

        return serializer.serialize(rawCardData)
    }

    private fun startPolling(bindingVerification: VerifyBindingResponse,
                             bindingCallback: BindingCallback): Promise<BindingResult> {
        if (isPolling) {
            return rejected(CardBindingServiceError.busy())
        }
        // Logged before polling starts, so it appears even when polling later fails.
        PaymentMetrics.steps().pollingResult().log()

        val pollingHandler = PollingCallbackAdapter(bindingCallback)
        // The purchase token from verification identifies the payment that polling checks.
        return PaymentMetrics.steps().polling().wrap(performPolling(bindingVerification.purchaseToken, pollingHandler))
    }

    private fun requestBindingVerification(cardBinding: NewCardBindingResponse): Promise<VerifyBindingResponse> {
        if (isPolling) {
            return rejected(CardBindingServiceError.busy())
        }
        PaymentMetrics.steps().bindingVerificationRequest().log()

        // The binding id comes from the newCardBinding response.
        return PaymentMetrics.steps().bindingVerification().wrap(mobileBackendApi.verifyBinding(BindingVerificationRequest(
                bindingId = cardBinding.bindingId
        )))
    }
}
