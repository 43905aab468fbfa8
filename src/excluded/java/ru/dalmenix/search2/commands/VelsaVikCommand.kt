/*
 * Fetches a single user from /services/divided_day_sample with a plain request and copies its id
 * and profile fields into public properties. In the response the profile is nested inside user.
 * The id is read from user and the other fields from profile, with country, gender and avatar
 * decoded through the extended wrapper.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender

class VelsaVikCommand : TaborCommand {

    /**
     * Set last in parseResponse, from whether the reply has a user key; the other fields are
     * assigned before this check whatever its result.
     */
    var hasData = false

    var id = 0L
    var userName = ""
    var age = 0
    var country = Country.Unknown
    var cityName = ""
    var gender = Gender.Unknown
    var avatar = Avatar()
    var greeting = ""

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/services/divided_day_sample")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.getBody())
        val user = json.getJsonObject("user")
        val profile = user.getJsonObject("profile")
        val jsonExt = SafeJsonObjectExtended(profile)

        id = user.getLong("id")
        userName = profile.getString("username")
        age = profile.getInteger("age")
        country = jsonExt.country("country_id")
        cityName = profile.getString("city")
        gender = jsonExt.gender("sex")
        avatar = jsonExt.avatar("avatar_photo")
        greeting = profile.getString("greeting")
        hasData = json.hasName("user")
    }

}
