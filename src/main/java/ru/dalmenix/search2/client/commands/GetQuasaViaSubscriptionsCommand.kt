/*
 * Reads subscription state from "/cloud_payments/subscriptions" for two kinds of subscription, VIP
 * and top. For each kind, parseResponse fills flags saying whether it may be bought and whether
 * any exist. It also fills the currently active subscription when the reply has one, and the plans
 * on offer. VIP plans arrive as name-to-number pairs and top plans as objects with two periods, so
 * each is converted into the shared Subscription shape differently. Every property keeps its
 * default until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetQuasaViaSubscriptionsCommand : TaborCommand {
    /**
     * VIP plans use one value for both days and intervalDays with a timesPerPeriod of 1. Top plans
     * carry two periods, and timesPerPeriod is their quotient.
     */
    data class Subscription(val id: String, val days: Int, val intervalDays: Int, val timesPerPeriod: Int)

    data class ActiveSubscriptionData(
        val active: Boolean = false,
        val productId: String? = null,
        val purchaseDate: DateTime? = null,
        val expiresDate: DateTime? = null,
        val status: String? = null,
    ) {
        /**
         * True for status active or past_due, false for cancelled, and null for any other or
         * missing status.
         */
        val prolongEnabled: Boolean?
            get() = when {
                status in arrayOf("active", "past_due") -> true
                status in arrayOf("cancelled") -> false
                else -> null
            }
    }

    var vipMayBuy = false
        private set

    var topMayBuy = false
        private set

    var anyVipSubscriptions = false
        private set

    var activeVipSubscription: ActiveSubscriptionData? = null
        private set

    var vipSubscriptions: List<Subscription> = emptyList()
        private set

    var anyTopSubscriptions = false
        private set

    var activeTopSubscription: ActiveSubscriptionData? = null
        private set

    var topSubscriptions: List<Subscription> = emptyList()
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/cloud_payments/subscriptions")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body

        val json = SafeJsonObject(body)

        vipMayBuy = json.getBoolean("may_buy")
        topMayBuy = json.getBoolean("may_buy_top")
        anyVipSubscriptions = json.getBoolean("any_subscriptions")
        anyTopSubscriptions = json.getBoolean("any_top_subscriptions")
        // A JSON null under "subscription" leaves no active VIP subscription.
        activeVipSubscription = if (!json.isNull("subscription")) {
            parseActiveSubscriptionData(json.getJsonObject("subscription"))
        } else {
            null
        }
        activeTopSubscription = if (!json.isNull("top_subscription")) {
            parseActiveSubscriptionData(json.getJsonObject("top_subscription"))
        } else {
            null
        }
        // Each key of available_subscriptions becomes one plan whose integer value fills both
        // periods. For example, a key "month" with 30 gives Subscription("month", 30, 30, 1).
        vipSubscriptions = json.getJsonObject("available_subscriptions").let { availableSubscriptions ->
            availableSubscriptions.names.map { name ->
                availableSubscriptions.getInteger(name).let { value ->
                    Subscription(name, value, value, 1)
                }
            }
        }
        topSubscriptions = json.getJsonObject("available_top_subscriptions").let { availableSubscriptions ->
            availableSubscriptions.names.map { name ->
                availableSubscriptions.getJsonObject(name).let { value ->
                    val sp = value.getInteger("subscription_period")
                    val tp = value.getInteger("top_period")
                    Subscription(
                        name,
                        sp,
                        tp,
                        sp.takeIf { tp != 0 }?.div(tp) ?: 1
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Every field is optional: a missing key gives active false and null for the rest, so an
         * empty object yields the all-default value.
         */
        fun parseActiveSubscriptionData(
            obj: SafeJsonObject
        ): ActiveSubscriptionData = SafeJsonObjectExtended(obj).run {
            ActiveSubscriptionData(
                active = if (obj.hasName("active")) obj.getBoolean("active") else false,
                productId = if (obj.hasName("product_id")) obj.getString("product_id") else null,
                purchaseDate = if (obj.hasName("purchase_date")) dateTime("purchase_date") else null,
                expiresDate = if (obj.hasName("expires_date")) dateTime("expires_date") else null,
                status = if (obj.hasName("status")) obj.getString("status") else null
            )
        }
    }
}
