/*
 * Deletes the cloud-payment subscription for the given product id. It reads two things from the
 * reply: isDeleted from the status, and activeSubscriptionData from the "subscription" object,
 * parsed with GetQuasaViaSubscriptionsCommand's parser.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteQuasaViaSubscriptionCommand(private val id: String) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "DELETE"
        r.path = "/cloud_payments/subscriptions"
        r.setQueryParameter("product_id", id)
        return r
    }

    /**
     * Holds a default instance until parseResponse replaces it, so reading it early gives those
     * defaults rather than null.
     */
    var activeSubscriptionData = GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData()

    var isDeleted : Boolean = false

    override fun parseResponse(response: TaborHttpResponse) {
        val responseBody = SafeJsonObject(response.body)
        // Set before the subscription is parsed, and compared case-sensitively, so only an exact
        // "deleted" makes it true.
        isDeleted = responseBody.getString("status") == "deleted"

        val obj = responseBody.getJsonObject("subscription")
        activeSubscriptionData = GetQuasaViaSubscriptionsCommand.parseActiveSubscriptionData(obj)
    }
}
