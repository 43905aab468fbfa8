/*
 * Sends a PUT to /cloud_payments/subscriptions with the id as the product_id query parameter. It
 * then reads the status and the nested "subscription" object from the reply.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.createRequest
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.GetQuasaViaSubscriptionsCommand.ActiveSubscriptionData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RestoreQuasaViaSubscriptionCommand(private val id: String) : TaborCommand {
    var isRestored = false
    var activeSubscriptionData = ActiveSubscriptionData()

    override fun makeRequest(): TaborHttpRequest =
        createRequest("/cloud_payments/subscriptions", method = "PUT").apply {
            setQueryParameter("product_id", id)
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)

        // The match is exact and case-sensitive, so only "restored" sets isRestored.
        isRestored = json.getString("status") == "restored"
        // The nested object is decoded by GetQuasaViaSubscriptionsCommand, so both commands yield
        // the same ActiveSubscriptionData type.
        activeSubscriptionData = GetQuasaViaSubscriptionsCommand.parseActiveSubscriptionData(json.getJsonObject("subscription"))
    }
}
