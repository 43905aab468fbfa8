/*
 * Wraps five backend calls in one pattern: send the request through the HttpClient, then hand the
 * NetworkResponse to ApiResponseParser with a label and a parser object, then attach the promise
 * to an Event from EventRegistry's request factory. The event is created before the request is
 * sent, because the receiver of attach is evaluated before its argument.
 */
package app.payment

import app.promise.HttpClient
import app.promise.NetworkResponse
import app.promise.Promise

internal class CheckoutClient(
    private val network: HttpClient,
    private val responseProcessor: ApiResponseParser
) {
    /**
     * The "Checkout" label and CheckoutResponseParser produce a PaymentTokenResponse; a new
     * endpoint needs its own label, parser and event method.
     */
    fun checkout(request: CheckoutRequest): Promise<PaymentTokenResponse> {
        return EventRegistry.requestFactory().checkout()
            .attach(
                network.execute(request).flatMap { response: NetworkResponse ->
                    responseProcessor.parse(
                        "Checkout",
                        response,
                        CheckoutResponseParser
                    )
                }
            )
    }

    /**
     * Same chain as checkout, with the "UserProfile" label and UserProfileParser yielding a
     * ProfileResponse.
     */
    fun fetchUserProfile(request: UserProfileRequest): Promise<ProfileResponse> {
        return EventRegistry.requestFactory().userProfile()
            .attach(
                network.execute(request).flatMap { response: NetworkResponse ->
                    responseProcessor.parse(
                        "UserProfile",
                        response,
                        UserProfileParser
                    )
                }
            )
    }

    /**
     * CardSyncParser yields a single CardResponse, unlike fetchUserCards, which yields a
     * CardsResponse.
     */
    fun syncUserCard(request: SyncUserCardRequest): Promise<CardResponse> {
        return EventRegistry.requestFactory().syncUserCard()
            .attach(
                network.execute(request).flatMap { response: NetworkResponse ->
                    responseProcessor.parse(
                        "SyncUserCard",
                        response,
                        CardSyncParser
                    )
                }
            )
    }

    fun fetchUserCards(request: UserCardsRequest): Promise<CardsResponse> {
        return EventRegistry.requestFactory().userCards()
            .attach(
                network.execute(request).flatMap { response: NetworkResponse ->
                    responseProcessor.parse(
                        "UserCards",
                        response,
                        UserCardsParser
                    )
                }
            )
    }

    /**
     * Validation results come back as a SimpleResponse through ValidateResponseParser under the
     * "Validate" label.
     */
    fun validate(request: ValidateRequest): Promise<SimpleResponse> {
        return EventRegistry.requestFactory().validate()
            .attach(
                network.execute(request).flatMap { response: NetworkResponse ->
                    responseProcessor.parse(
                        "Validate",
                        response,
                        ValidateResponseParser
                    )
                }
            )
    }
}
