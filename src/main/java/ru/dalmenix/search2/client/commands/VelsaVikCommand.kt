/*
 * Fetches one user from /services/divided_day_sample and copies that user's id and profile details
 * into public fields. parseResponse reads id from the user object and every other field from its
 * nested profile object. It uses SafeJsonObjectExtended for country, gender and avatar. Until a
 * parse runs, the fields hold defaults such as 0, Unknown and a new Avatar.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class VelsaVikCommand : TaborCommand {

    var id: Long = 0
    var userName: String = ""
    var age: Int = 0
    var country: Country = Country.Unknown
    var cityName: String = ""
    var gender: Gender = Gender.Unknown
    var avatar: Avatar = Avatar()
    var greeting: String = ""
    var hasData: Boolean = false

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequestFactory.createRequest("/services/divided_day_sample")

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        val userJson = taborJson.getJsonObject("user")
        val profileJson = userJson.getJsonObject("profile")
        val taborProfileJson = SafeJsonObjectExtended(profileJson)

        id = userJson.getLong("id")
        userName = profileJson.getString("username")
        age = profileJson.getInteger("age")
        country = taborProfileJson.country("country_id")
        cityName = profileJson.getString("city")
        gender = taborProfileJson.gender("sex")
        avatar = taborProfileJson.avatar("avatar_photo")
        greeting = profileJson.getString("greeting")
        // hasData is set last, from the top-level reply only, after every other field has already
        // been overwritten. Callers should check it before trusting the other fields.
        hasData = taborJson.hasName("user")
    }
}
