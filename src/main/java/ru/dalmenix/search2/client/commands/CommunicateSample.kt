/*
 * Fetches a sample of profiles to communicate with and turns each entry of the "users" array into
 * a Profile in the public profiles list. makeRequest sets only the path and leaves the method at
 * TaborHttpRequest's default. Read profiles only after parseResponse has run. It empties the list
 * first, so reusing the command never piles up results from earlier responses.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Получение списка профилей для общения
 */
class CommunicateSample: TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/services/communicate_sample"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        profiles.clear()
        // A reply without "users" leaves profiles empty rather than failing.
        if (obj.hasName("users")) {
            val array = obj.getJsonArray("users")
            val size = array.length()
            for (i in 0 until size) {
                val jObject= array.getJsonObject(i)
                // Plain fields are read straight from jObject. Avatar, gender, country, online
                // status and visit time go through SafeJsonObjectExtended, which yields the typed
                // values that Profile requires.
                val o = SafeJsonObjectExtended(jObject)
                val id = jObject.getLong("id")
                val userName = jObject.getString("username")
                val avatar = o.avatar("avatar_url")
                val gender = o.gender("sex")
                val age = jObject.getInteger("age")
                val country = o.country("country_id")
                val cityName = jObject.getString("city")
                val onlineStatus = o.onlineStatus("online_status")
                val lastVisitTime = o.dateTime("last_visit_time")
                val status = jObject.getString("user_status")

                val profile = Profile(
                        id, userName, avatar, gender, age, country,
                        cityName, onlineStatus, lastVisitTime, status,
                )

                profiles.add(profile)
            }
        }
    }

    /**
     * Although declared after parseResponse, this list is created with the object, so it already
     * exists, empty, before any response arrives.
     */
    val profiles = mutableListOf<Profile>()

    data class Profile(
        val id: Long,
        val userName: String,
        val avatar: Avatar,
        val gender: Gender,
        val age: Int,
        val country: Country,
        val cityName: String,
        val onlineStatus: OnlineStatus,
        val lastVisitTime: DateTime,
        val status: String
    )
}
