/*
 * Sends a PUT to /services/divided_day_sample/{id} that sets who to show: a gender, a country, a
 * single city and an age, nested under show with extended set to false. parseResponse accepts only
 * a reply whose status is exactly updated, and throws otherwise.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CountryMap
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class UpdateVelsaVikCommand(
    private val id: Long,
    private val gender: Gender,
    private val country: Country,
    private val cityId: Long,
    private val age: Int,
) : TaborCommand {

    private fun makeBody(): ByteArray {
        val cityIds = SafeJsonArray()
        // city_ids is an array that always holds just this one city.
        cityIds.addLong(cityId)
        val show = SafeJsonObject()
        // Only Gender.Male maps to men; every other gender maps to women.
        show.setString("for", if (gender == Gender.Male) "men" else "women")
        // The country is sent as its numeric id from CountryMap, not as the enum name.
        show.setInteger("country_id", CountryMap.instance().idByCountry(country))
        show.setObject("city_ids", cityIds)
        show.setInteger("age", age)
        val body = SafeJsonObject()
        body.setBoolean("extended", false)
        body.setObject("show", show)
        return body.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/services/divided_day_sample/$id"
        request.body = makeBody()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        val status = body.getString("status")
        // This comparison is case-sensitive, unlike the created check in UsersComplaintCommand.
        if (status != "updated") {
            throw RuntimeException("status != updated")
        }
    }
}
