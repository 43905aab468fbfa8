/*
 * Buys a shown-days service aimed at chosen cities. The POST body carries the remaining show
 * count, a greeting, the city ids and an age group. Any reply whose status is not "bought",
 * ignoring case, throws, so callers learn of failure only through the exception.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.AgeGroup
import ru.dalmenix.structures.IdNameData

class BuyVelsaVikByCitiesServiceCommand(
        private var count: Int,
        private var cities: List<IdNameData>,
        private var greeting: String,
        private var ageGroup: AgeGroup
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/services/extended_days")
        request.setBody(makeBody())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        if (!json.getString("status").equals("bought", ignoreCase = true)) {
            throw RuntimeException("The status is not bought")
        }
    }

    /**
     * The age group goes through the extended wrapper, which writes into the same json object, so
     * all four fields end up in one body.
     */
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        val jsonEx = SafeJsonObjectExtended(json)

        json.setInteger("total_show_remain", count)
        json.setString("greeting", greeting)
        json.setObject("show_city_ids", createCityIdsArray())
        jsonEx.setAgeGroup("show_age", ageGroup)

        return json.toBytes()
    }

    /**
     * City ids keep the list's order. An empty list sends an empty array.
     */
    private fun createCityIdsArray(): SafeJsonArray {
        val jsonArray = SafeJsonArray()
        for (city in cities) {
            jsonArray.addInteger(city.id)
        }
        return jsonArray
    }
}
