/*
 * Buys the days service for one country by POSTing to /services/days. The body carries
 * total_show_remain, greeting, show_age and show_country_id. A known country sends the id that
 * CountryMap gives for it, and Country.Unknown sends 0. parseResponse throws a RuntimeException
 * unless the status equals bought, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject


class BuyVelsaVikByCountryServiceCommand(
    private val count: Int,
    private val country: Country,
    private val greeting: String,
    private val ageGroup: AgeGroup
) : TaborCommand {
    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        val json = SafeJsonObjectExtended(body)
        body.setInteger("total_show_remain", count)
        body.setString("greeting", greeting)
        json.setAgeGroup("show_age", ageGroup)
        // Country.Unknown is not looked up in CountryMap; 0 is sent for it instead.
        if (country !== Country.Unknown) body.setInteger(
            "show_country_id",
            CountryMap.instance().idByCountry(country)
        ) else body.setInteger("show_country_id", 0)
        return body.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/services/days")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")
        if (!status.equals("bought", true)) {
            throw RuntimeException("The status is not bought")
        }
    }
}
