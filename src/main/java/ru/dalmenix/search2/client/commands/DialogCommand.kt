/*
 * Fetches dialog data for one user and fills public fields with that user's profile and a count of
 * unread messages. The reply is a JSON array of typed objects. The user_info item supplies the
 * profile, and the unread_by_user item holds message arrays keyed by user id. Fields keep their
 * defaults when user_info or its data is absent, so callers read them after parseResponse.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

class DialogCommand(private val profileId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/messages/users"
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val infoArray = SafeJsonArray(response?.body)
        // Every element is turned into an object so the typed items can be found by scanning, and
        // only the first item of each type is used.
        val items = (0 until infoArray.length()).map { infoArray.getJsonObject(it) }
        // If there is no user_info item or no data object inside it, parsing stops and all fields
        // keep their initial values.
        val userInfo = items.firstOrNull { it.getString("type") == "user_info" } ?: return
        val data = userInfo.getJsonObject("data") ?: return
        val unreadMessages = items.firstOrNull { it.getString("type") == "unread_by_user" }
        // With no unread_by_user item this falls back to an empty object, so the lookup below
        // still has an object to read from.
        val unreadMessagesData = unreadMessages?.getJsonObject("data") ?: SafeJsonObject()

        // The wrapper converts raw fields into typed values: Country, Avatar, Gender, OnlineStatus
        // and DateTime.
        val element = SafeJsonObjectExtended(data)
        id = data.getLong("id")
        country = element.country("country_id")
        cityName = data.getString("city")
        userName = data.getString("username")
        avatar = element.avatar("avatar_url")
        gender = element.gender("sex")
        age = data.getInteger("age")
        online = element.onlineStatus("online_status")
        lastVisitTime = element.dateTime("last_visit_time")
        // Unread messages are grouped under the user's id as a string key. For example, data id 42
        // reads array "42", and the length of that array becomes messages.
        messages = unreadMessagesData.getJsonArray(data.getLong("id").toString()).length()

    }

    /**
     * These defaults hold until parseResponse finds user_info, and lastVisitTime defaults to the
     * moment the command is created.
     */
    var id: Long = 0
    var country: Country = Country.Unknown
    var cityName: String = ""
    var userName: String = ""
    var avatar: Avatar = Avatar()
    var gender: Gender = Gender.Unknown
    var age: Int = 0
    var online: OnlineStatus = OnlineStatus.Offline
    var lastVisitTime: DateTime = DateTime.now()
    var messages: Int = 0
}
