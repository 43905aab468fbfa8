/*
 * Fetches the payment plans from "/cloud_payments/payments" and turns each one into a PlanData
 * that carries the reply's single currency string. Like the card list, plans is appended to on
 * each parseResponse and is never cleared.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetQuasaViaCommand : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/cloud_payments/payments")
    }

    val plans = mutableListOf<PlanData>()

    override fun parseResponse(response: TaborHttpResponse) {
        response.body.let { responseStr ->
            val root = SafeJsonObject(responseStr)
            val currency = root.getString("currency")
            root.getJsonArray("plans").also { arr ->
                for (i in 0 until arr.length()) {
                    // Each plan is a positional array read as price, coins, bonus and rub. For
                    // example, [99.0, 100, 10, 99.0] at position 0 gives index 0, price 99.0,
                    // coins 100, bonus 10 and rub 99.0.
                    arr.getJsonArray(i).also { plan ->
                        plans.add(
                            PlanData(
                                index = i,
                                price = plan.getDouble(0),
                                coins = plan.getInteger(1),
                                bonus = plan.getInteger(2),
                                rub = plan.getDouble(3),
                                currency = currency
                            )
                        )
                    }
                }
            }
        }
    }
}
