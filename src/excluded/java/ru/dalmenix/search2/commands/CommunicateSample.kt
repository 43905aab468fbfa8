/*
 * Fetches a list of user profiles from /services/communicate_sample and turns each JSON object in
 * the reply's users array into a Profile, kept in profiles in reply order. The request sets only a
 * path. parseResponse empties profiles first, so parsing a second reply replaces the list rather
 * than adding to it.
 */
package ru.dalmenix.search2.commands

import org.joda.time.DateTime
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.OnlineStatus

class CommunicateSample : TaborCommand {
    val profiles = mutableListOf<Profile>()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/services/communicate_sample"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val js = SafeJsonObject(response.body)

        profiles.clear()
        // A reply with no users key leaves profiles empty rather than failing.
        if (js.hasName("users")) {
            val users = js.getJsonArray("users")
            val usersCount = users.length()
            for (i in 0 until usersCount) {
                val user = users.getJsonObject(i)
                // Wraps the same object so that avatar, gender, country, online status and visit
                // time can be read as typed values.
                val eUser = SafeJsonObjectExtended(user)
                val profile = Profile(
                    user.getLong("id"),
                    user.getString("username"),
                    eUser.avatar("avatar_url"),
                    eUser.gender("sex"),
                    user.getInteger("age"),
                    eUser.country("country_id"),
                    user.getString("city"),
                    eUser.onlineStatus("online_status"),
                    eUser.dateTime("last_visit_time"),
                    user.getString("user_status")
                )
                profiles.add(profile)
            }
        }
    }

    /**
     * Value holder for one user; its constructor order matches the keys read above, so for example
     * country_id becomes country and user_status becomes status.
     */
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
