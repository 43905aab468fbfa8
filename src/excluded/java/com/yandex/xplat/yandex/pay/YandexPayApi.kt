/*
 * Exposes typed calls for checkout, user profile, card sync, card list and validation. Each call
 * sends its request through the network client. It then hands the raw response to the shared
 * response processor, along with a name and a parser for the expected type. The resulting promise
 * goes to the matching EndpointFactory endpoint via send, and send's promise is returned.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.Promise

/**
 * responseProcessor is internal so that handlers in this package, such as the cashback and
 * ready-to-pay ones, can reuse it.
 */
public class YandexPayApi(private val network: NetworkClient, internal val responseProcessor: ResponseProcessor) {
    /**
     * network.request runs as soon as checkout is called, because it is evaluated as the argument
     * to send.
     */
    public fun checkout(request: CheckoutRequest): Promise<PayCheckoutResponse> = EndpointFactory.endpoint().checkout().send(
        network.request(request).then {
            responseProcessor.handleResponse("Checkout", it) { json -> PayCheckoutResponse.fromJsonItem(json) }
        }
    )

    public fun loadUserProfile(request: LoadUserProfileRequest): Promise<UserProfileResponse> = EndpointFactory.endpoint().userProfile().send(
        network.request(request).then {
            responseProcessor.handleResponse("UserProfile", it) { json -> UserProfileResponse.fromJSONItem(json) }
        }
    )

    public fun syncUserCard(request: SyncUserCardRequest): Promise<SyncUserCardResponse> = EndpointFactory.endpoint().syncUserCard().send(
        network.request(request).then {
            responseProcessor.handleResponse("SyncUserCard", it) { json -> SyncUserCardResponse.fromJsonItem(json) }
        }
    )

    public fun userCards(request: UserCardsRequest): Promise<UserCardsResponse> = EndpointFactory.endpoint().userCards().send(
        network.request(request).then {
            responseProcessor.handleResponse("UserCards", it) { json -> UserCardsResponse.fromJSONItem(json) }
        }
    )

    public fun validate(request: ValidateRequest): Promise<ValidateResponse> = EndpointFactory.endpoint().validate().send(
        network.request(request).then {
            responseProcessor.handleResponse("Validate", it) { json -> ValidateResponse.fromJSONItem(json) }
        }
    )
}
