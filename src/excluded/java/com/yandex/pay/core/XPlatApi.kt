/*
 * Wraps a pay service client bound to one token, environment and merchant, and turns each
 * asynchronous call into a Kotlin Result callback. Each public method builds a request and starts
 * it on payApi. In both the then and failed branches, the method posts the completion through
 * resultsRunner, so callers always get results wherever that runner executes them. Errors are
 * converted with ErrorUtils.toThrowable, except in validate, which can report non-fatal errors as
 * a successful ValidationResult. The handler classes in this package reach the same resultsRunner
 * through their api reference.
 */
package com.yandex.pay.core

import com.yandex.pay.core.data.Merchant
import com.yandex.pay.core.data.PaymentCheckoutResult
import com.yandex.pay.core.data.ValidationResult
import com.yandex.xplat.common.DefaultNetwork
import com.yandex.xplat.common.NetworkConfig
import com.yandex.xplat.common.Timer
import com.yandex.xplat.yandex.pay.APIError
import com.yandex.xplat.yandex.pay.PayCheckoutRequest
import com.yandex.xplat.yandex.pay.SyncUserCardRequest
import com.yandex.xplat.yandex.pay.UserCardsRequest
import com.yandex.xplat.yandex.pay.UserProfileRequest
import com.yandex.xplat.yandex.pay.ValidateRequest
import com.yandex.xplat.yandex.pay.YandexPayService
import model.Card
import model.PaymentSheet
import model.UserInfoState
import util.ErrorUtils
import util.ResultsRunner
import java.net.URL

internal class XPlatApi private constructor(
    token: String,
    networkConfig: NetworkConfig,
    environment: YandexPayEnvironment,
    private val merchant: Merchant,
    internal val resultsRunner: ResultsRunner,
) {

    /**
     * One Timer is shared by the network layer and the service. URL throws if environment.baseUrl
     * is malformed, so construction fails early.
     */
    private val yandexPayService: YandexPayService = run {
        val timer = Timer()
        YandexPayService(
            DefaultNetwork(URL(environment.baseUrl), networkConfig, timer),
            timer,
        )
    }

    /**
     * Created once at construction, so the token stays fixed for the whole life of the instance,
     * and every method below goes through this one object.
     */
    private val payApi = yandexPayService.createApi(token, null)

    fun checkout(
        cardId: String,
        paymentSheet: PaymentSheet,
        completion: (Result<PaymentCheckoutResult>) -> Unit,
    ) {
        // The merchant comes from the constructor, so every checkout from one instance is made for
        // the same merchant.
        val resp = PayCheckoutRequest(
            cardId,
            merchant,
            paymentSheet.toPaymentOrder(),
        )
        payApi.checkout(resp)
            .then { response ->
                resultsRunner.execute {
                    completion(Result.success(PaymentCheckoutResult.fromResponse(response)))
                }
            }
            .failed { error ->
                resultsRunner.execute {
                    completion(Result.failure(ErrorUtils.toThrowable(error)))
                }
            }
    }

    fun getUserCards(completion: (Result<List<Card>>) -> Unit) {
        payApi.userCards(UserCardsRequest())
            .then { response ->
                resultsRunner.execute {
                    // Each user card maps one to one to a Card, and an empty list still completes
                    // as success.
                    completion(Result.success(response.cards.map { card -> Card.fromUserCard(card) }))
                }
            }
            .failed { error ->
                resultsRunner.execute {
                    completion(Result.failure(ErrorUtils.toThrowable(error)))
                }
            }
    }

    fun loadAvatar(completion: (Result<UserInfoState.Avatar>) -> Unit) {
        payApi.userProfile(UserProfileRequest())
            .then { response ->
                resultsRunner.execute {
                    completion(Result.success(UserInfoState.avatarFromProfile(response)))
                }
            }
            .failed { error ->
                resultsRunner.execute {
                    completion(Result.failure(ErrorUtils.toThrowable(error)))
                }
            }
    }

    fun syncUserCard(
        cardId: String,
        completion: (Result<Card>) -> Unit,
    ) {
        // The synced card in the response is converted the same way getUserCards converts each of
        // its cards.
        payApi.syncUserCard(SyncUserCardRequest(cardId))
            .then { response ->
                resultsRunner.execute {
                    completion(Result.success(Card.fromUserCard(response.card)))
                }
            }
            .failed { error ->
                resultsRunner.execute {
                    completion(Result.failure(ErrorUtils.toThrowable(error)))
                }
            }
    }

    fun validate(
        paymentSheet: PaymentSheet,
        completion: (Result<ValidationResult>) -> Unit,
    ) {
        val resp = ValidateRequest(
            merchant,
            paymentSheet.toPaymentOrder(),
        )

        payApi.validate(resp)
            .then {
                resultsRunner.execute {
                    completion(Result.success(ValidationResult.OK))
                }
            }
            .failed { error ->
                resultsRunner.execute {
                    // Fatal errors fail the call; other errors are reported as a validation result
                    if (ErrorUtils.isFatal(error)) {
                        completion(Result.failure(ErrorUtils.toThrowable(error)))
                    } else {
                        // In the non-fatal case, an APIError with a desc is mapped by
                        // fromErrorCode, while a non-API error or a null desc becomes
                        // UnknownValidationProblem. Either way the caller gets success, not
                        // failure.
                        completion(Result.success((error as? APIError)?.desc
                            ?.let { ValidationResult.fromErrorCode(it) }
                            ?: ValidationResult.UnknownValidationProblem)
                        )
                    }
                }
            }
    }

}
