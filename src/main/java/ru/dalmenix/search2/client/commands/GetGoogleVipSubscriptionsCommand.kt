/*
 * Fetches the Google VIP subscription offers together with three account flags. parseResponse maps
 * every key under "available_subscriptions" to a GoogleSubscriptionData with its integer value,
 * then copies the flags. Every result keeps its empty or false default until a response is parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.GoogleSubscriptionData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetGoogleVipSubscriptionsCommand : TaborCommand {

    var subscriptions: List<GoogleSubscriptionData> = listOf()
        private set
    var mayBuy: Boolean = false
        private set
    var anySubscriptions: Boolean = false
        private set
    var activeSubscription: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.create("/google_payments/subscriptions")

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        val availableSubscriptions = jsonObject.getJsonObject("available_subscriptions")
        subscriptions = availableSubscriptions.names.map {
            GoogleSubscriptionData(it, availableSubscriptions.getInteger(it))
        }
        // The three flags are read from the top-level object, not from available_subscriptions,
        // and each is read independently of the others.
        mayBuy = jsonObject.getBoolean("may_buy")
        anySubscriptions = jsonObject.getBoolean("any_subscriptions")
        activeSubscription = jsonObject.getBoolean("active_subscription")
    }

}
