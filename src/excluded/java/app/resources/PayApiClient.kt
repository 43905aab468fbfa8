/*
 * Sends checkout requests for one token and merchant and hands each outcome back through a
 * completion callback. The constructor builds a single CheckoutClient from the chosen
 * environment's base URL, and every public method issues one request on it, maps the fulfilled
 * response into a checkout model type and wraps it in Result.success. Rejections become
 * Result.failure via toException, except in submitPayment, which turns most errors into a
 * validation outcome. Every completion is invoked inside resultsRunner rather than directly from
 * the promise callback.
 */
package app.resources

import app.payment.ApiException
import app.payment.CheckoutClient
import app.payment.CheckoutClientFactory
import app.payment.CheckoutRequest
import app.payment.SyncUserCardRequest
import app.payment.UserCardsRequest
import app.payment.UserInfoRequest
import app.payment.ValidateRequest
import app.promise.HttpNetwork
import app.promise.MoshiJsonSerializer
import app.promise.NetworkConfig
import checkout.MerchantInfo
import checkout.PaymentCard
import checkout.PaymentSheetArgs
import checkout.UserPaymentCardDetails
import checkout.UserProfile
import checkout.ValidationDetail
import java.net.URL
import validation.MainThreadRunner
import validation.isUnauthorized
import validation.toException

/** Yandex Pay checkout API client. */
internal class PayApiClient(
    token: String,
    networkConfig: NetworkConfig,
    yandexPayEnvironment: PayEnvironment,
    private val merchantDetails: MerchantInfo,
    private val resultsRunner: MainThreadRunner
) {
    private val api: CheckoutClientFactory
    private val service: CheckoutClient

    /**
     * One serializer instance is shared by the network layer and the factory, so requests and
     * responses go through the same JSON configuration.
     */
    init {
        val json = MoshiJsonSerializer()
        api = CheckoutClientFactory(
            net = HttpNetwork(
                env = URL(yandexPayEnvironment.url),
                config = networkConfig,
                json = json
            ),
            json = json
        )
        // The token is bound here once, so a different token needs a new PayApiClient.
        service = api.create(token, null)
    }

    fun payWithCard(
        cardId: String,
        paymentSheet: PaymentSheetArgs,
        completion: (Result<PaymentCard>) -> Unit
    ) {
        // The order is rebuilt from paymentSheet on each call, while merchantDetails is the same
        // for every request from this client; the fulfilled order is converted with
        // PaymentCard.from.
        service.checkout(
            CheckoutRequest(
                cardId = cardId,
                merchantInfo = merchantDetails,
                order = paymentSheet.toPaymentSheet()
            )
        ).then(
            onFulfill = { order ->
                resultsRunner { completion(Result.success(PaymentCard.from(order))) }
            }
        ).catchError(
            onReject = { err ->
                resultsRunner { completion(Result.failure(err.toException())) }
            }
        )
    }

    fun fetchCards(completion: (Result<List<UserPaymentCardDetails>>) -> Unit) {
        // Each returned card is mapped one by one, so an empty card list completes with an empty
        // list rather than a failure.
        service.fetchUserCards(
            UserCardsRequest()
        ).then(
            onFulfill = { response ->
                resultsRunner { completion(Result.success(response.cards.map { UserPaymentCardDetails.from(it) })) }
            }
        ).catchError(
            onReject = { err ->
                resultsRunner { completion(Result.failure(err.toException())) }
            }
        )
    }

    fun fetchUserInfo(completion: (Result<UserProfile.Details>) -> Unit) {
        service.fetchUserProfile(
            UserInfoRequest()
        ).then(
            onFulfill = { info ->
                resultsRunner { completion(Result.success(UserProfile.from(info))) }
            }
        ).catchError(
            onReject = { err ->
                resultsRunner { completion(Result.failure(err.toException())) }
            }
        )
    }

    fun fetchCard(
        cardId: String,
        completion: (Result<UserPaymentCardDetails>) -> Unit
    ) {
        // The sync response wraps the card, so its card field is unwrapped before mapping.
        service.syncUserCard(
            SyncUserCardRequest(cardId),
        ).then(
            onFulfill = { card ->
                resultsRunner { completion(Result.success(UserPaymentCardDetails.from(card.card))) }
            }
        ).catchError(
            onReject = { err ->
                resultsRunner { completion(Result.failure(err.toException())) }
            }
        )
    }

    fun submitPayment(
        paymentSheet: PaymentSheetArgs,
        completion: (Result<ValidationDetail>) -> Unit
    ) {
        // A fulfilled validation ignores the response body and always reports ValidationDetail.OK.
        service.validate(
            ValidateRequest(merchantInfo = merchantDetails, order = paymentSheet.toPaymentSheet())
        ).then(onFulfill = {
            resultsRunner { completion(Result.success(ValidationDetail.OK)) }
        }).catchError(
            onReject = { err ->
                resultsRunner {
                    // Only unauthorized errors reach completion as a failure; the labelled return
                    // ends the lambda so completion is called exactly once.
                    if (err.isUnauthorized) {
                        completion(Result.failure(err.toException()))
                        return@resultsRunner
                    }

                    // Other errors are reported as a validation outcome rather than a failure
                    completion(
                        Result.success(
                            (err as? ApiException)?.desc?.let {
                                // An ApiException with a non-null desc is mapped by that code; any
                                // other error type, or a null desc, yields
                                // UnknownValidationProblem.
                                ValidationDetail.fromErrorCode(
                                    it
                                )
                            }
                                ?: ValidationDetail.UnknownValidationProblem
                        )
                    )
                }
            }
        )
    }
}
