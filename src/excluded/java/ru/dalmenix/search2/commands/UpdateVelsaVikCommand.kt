/*
 * Updates the service entry with the given id through a PUT to /services/divided_day_sample/{id},
 * sending who to show it to: gender, country, one city and age. makeBody builds the JSON, and
 * parseResponse turns any status other than updated into an exception.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.CountryMap
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender

class UpdateVelsaVikCommand(
    private val id: Long,
    private val gender: Gender,
    private val country: Country,
    private val cityId: Long,
    private val age: Int
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("PUT")
        request.setPath("/services/divided_day_sample/" + id)
        request.setBody(makeBody())
        return request
    }

    private fun makeBody(): ByteArray {
        val cities = SafeJsonArray()
        cities.addLong(cityId)
        val show = SafeJsonObject()
        // Gender.Male maps to men; every other value maps to women.
        show.setString("for", if (gender == Gender.Male) "men" else "women")
        show.setInteger(
            "country_id",
            CountryMap.instance().idByCountry(country)
        )
        // The single city id is sent inside an array, e.g. cityId 5 gives city_ids [5].
        show.setObject("city_ids", cities)
        show.setInteger("age", age)
        val root = SafeJsonObject()
        root.setBoolean("extended", false)
        root.setObject("show", show)
        return root.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val status = SafeJsonObject(response.body).getString("status")
        if (status != "updated") {
            // Failure reaches the caller only through this exception; the command has no result
            // fields.
            throw RuntimeException("status != updated")
        }
    }
}
