/*
 * Buys the extended days service for the chosen cities by POSTing to /services/extended_days. The
 * body carries total_show_remain from count, the greeting, show_city_ids and show_age from
 * ageGroup. parseResponse throws a RuntimeException unless the status equals bought, ignoring
 * case, so failure reaches the caller as an exception.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject


class BuyVelsaVikByCitiesServiceCommand(
    private var count: Int,
    private var cities: List<IdNameData>,
    private var greeting: String,
    private var ageGroup: AgeGroup
) : TaborCommand {
    private fun createCityIdsArray(): SafeJsonArray {
        // Keeps the order of cities; an empty list sends an empty array.
        val array = SafeJsonArray()
        for (data in cities) {
            array.addInteger(data.id)
        }
        return array
    }

    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        val json: SafeJsonObjectExtended = SafeJsonObjectExtended(body)
        body.setInteger("total_show_remain", count)
        body.setString("greeting", greeting)
        body.setObject("show_city_ids", createCityIdsArray())
        // setAgeGroup is called on the wrapper built around body, and body is what gets
        // serialized.
        json.setAgeGroup("show_age", ageGroup)
        return body.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/services/extended_days")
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
