/*
 * Fetches one page of the guest list, in the direction chosen by guestListType, and turns the JSON
 * reply into Guest records. The caller builds the request with makeRequest, then passes the reply
 * to parseResponse, which replaces guests and pagesCount. Both keep their empty defaults until a
 * reply has been parsed. The page index given to the constructor starts at zero and is shifted to
 * the server's numbering only when the query is built.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import org.joda.time.LocalDate

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.GuestListType
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GuestsCommand(
    private val page: Int,
    guestListType: GuestListType
) : TaborCommand {

    /**
     * One entry of the guest list, built from one element of the reply's "users" array;
     * guestDateTime and invisible come from the guest_date_time and guest_invisible keys, and the
     * other fields describe the user.
     */
    data class Guest(
        val id: Long,
        val userName: String,
        val cityName: String,
        val avatar: Avatar,
        val gender: Gender,
        val age: Int,
        val online: OnlineStatus,
        val lastVisitTime: DateTime,
        val country: Country,
        val vip: Boolean,
        val marked: Boolean,
        val birthDate: LocalDate,
        val guestDateTime: DateTime,
        val userStatus: String,
        val invisible: Boolean
    )

    /**
     * Maps the enum to the list_type query value; because this when is used as an expression, a
     * new GuestListType constant stops compilation here until it gets a branch.
     */
    private val listType = when (guestListType) {
        GuestListType.In -> "in"
        GuestListType.Out -> "out"
    }

    var guests: List<Guest> = emptyList()

    /**
     * Total number of pages taken from page_count; stays 0 until parseResponse runs.
     */
    var pagesCount = 0

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/guests"
        request.isCacheEnabled = false
        // The server counts pages from 1
        request.setQueryParameter("page", (page + 1).toString())
        // The page size is fixed at 15, so page = 2 is sent as page=3&limit=15.
        request.setQueryParameter("limit", 15.toString())
        request.setQueryParameter("list_type", listType)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body
        val json = SafeJsonObject(body)
        val users = json.getJsonArray("users")
        // Each index of the users array is read as an object and mapped to a Guest in array order,
        // so an empty array gives an empty list; the typed fields (avatar, gender, status, dates,
        // country) go through SafeJsonObjectExtended, and emoji shortcodes in user_status are
        // replaced.
        guests = (0 until users.length())
            .map { users.getJsonObject(it) }
            .map { user ->
                val safeJson = SafeJsonObjectExtended(user)
                Guest(
                    id = user.getLong("id"),
                    userName = user.getString("username"),
                    cityName = user.getString("city"),
                    avatar = safeJson.avatar("avatar_url"),
                    gender = safeJson.gender("sex"),
                    age = user.getInteger("age"),
                    online = safeJson.onlineStatus("online_status"),
                    lastVisitTime = safeJson.dateTime("last_visit_time"),
                    country = safeJson.country("country_id"),
                    vip = user.getBoolean("vip"),
                    marked = user.getBoolean("marked"),
                    birthDate = safeJson.date("birthdate"),
                    guestDateTime = safeJson.dateTime("guest_date_time"),
                    userStatus = EmojiShortcodeReplacer.replaceShortcodes(user.getString("user_status")),
                    invisible = user.getBoolean("guest_invisible")
                )
            }
        pagesCount = json.getInteger("page_count")
    }
}
