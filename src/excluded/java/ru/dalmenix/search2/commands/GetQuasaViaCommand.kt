/*
 * Loads the list of payment plans into PlanData. Each plan arrives as a positional array, and a
 * single currency at the top level applies to all of them.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.PlanData

class GetQuasaViaCommand : TaborCommand {
    val plans = mutableListOf<PlanData>()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/cloud_payments/payments"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val jsonPlans = json.getJsonArray("plans")

        // One currency string is shared by every plan in the response.
        val currency = json.getString("currency")
        (0 until jsonPlans.length()).forEach { i ->
            val jsonPlan = jsonPlans.getJsonArray(i)
            // The loop index i serves as the plan's number, and array positions 0 to 3 are read as
            // double, int, int and double, so the server's element order must match this order.
            plans.add(PlanData(
                    i,
                    jsonPlan.getDouble(0),
                    jsonPlan.getInteger(1),
                    jsonPlan.getInteger(2),
                    jsonPlan.getDouble(3),
                    currency
            ))
        }
    }
}
