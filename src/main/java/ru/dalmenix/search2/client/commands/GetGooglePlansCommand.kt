/*
 * Fetches the Google payment plans and turns each key of the returned JSON object into a
 * GooglePlanData paired with that key's integer value.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.GooglePlanData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetGooglePlansCommand: TaborCommand {

    var plans: List<GooglePlanData> = listOf()
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.create("/google_payments/payments")

    override fun parseResponse(response: TaborHttpResponse) {
        val plansJson = SafeJsonObject(response.body)
        // One fixed entry, "0002" with 100, is always appended after the parsed ones, so plans
        // holds at least one item once a parse completes.
        plans = SafeJsonObject(response.body).names.map {
            GooglePlanData(it, plansJson.getInteger(it))
        } + GooglePlanData("0002", 100)
    }

}
