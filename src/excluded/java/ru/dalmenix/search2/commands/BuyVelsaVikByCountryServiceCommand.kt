/*
 * Buys a shown-days service aimed at one country. The POST body carries the remaining show count,
 * a greeting, an age group and the country's id. Any reply whose status is not "bought", ignoring
 * case, throws.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.AgeGroup
import ru.dalmenix.structures.CountryMap
import ru.dalmenix.structures.enums.Country

class BuyVelsaVikByCountryServiceCommand(
        private val count: Int,
        private val country: Country,
        private val greeting: String,
        private val ageGroup: AgeGroup
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/services/days")
        request.setBody(makeBody())

        return request
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        val jsonEx = SafeJsonObjectExtended(json)

        json.setInteger("total_show_remain", count)
        json.setString("greeting", greeting)
        jsonEx.setAgeGroup("show_age", ageGroup)
        // An unknown country sends id 0 without asking the country map. Any other country is
        // mapped to its numeric id.
        if (country != Country.Unknown) {
            json.setInteger("show_country_id", CountryMap.instance().idByCountry(country))
        } else {
            json.setInteger("show_country_id", 0)
        }

        return json.toBytes()
    }

    /**
     * A null response throws. A status other than "bought" throws a RuntimeException.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        if (!json.getString("status").equals("bought", ignoreCase = true)) {
            throw RuntimeException("The status is not bought")
        }
    }
}
