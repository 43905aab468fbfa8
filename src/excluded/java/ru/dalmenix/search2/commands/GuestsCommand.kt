/*
 * Loads one page of a guest list, either incoming or outgoing visitors, from the "/guests"
 * endpoint. The constructor's init block turns the GuestListType into the "list_type" query value,
 * and makeRequest sends it. parseResponse turns each object in the "users" array into an immutable
 * Guest. It also stores the server's page count, so callers can read guests and pagesCount once
 * the response has been parsed.
 */
package ru.dalmenix.search2.commands

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.GuestListType
import ru.dalmenix.structures.enums.OnlineStatus

/**
 * The page number is zero-based on the caller's side, and makeRequest shifts it to the server's
 * numbering.
 */
class GuestsCommand(private val page: Int, guestListType: GuestListType) : TaborCommand {
    private val listType: String
    /**
     * Stays empty until parseResponse runs; after that it holds at most the number of users the
     * server returned.
     */
    var guests: List<Guest> = emptyList()
    /**
     * Total pages reported by the server. Callers can compare it with page + 1 to decide whether
     * to request another page.
     */
    var pagesCount: Int = 0

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/guests"
            isCacheEnabled = false
            // Converts the zero-based page to the server's one-based page, so page 0 is sent as
            // "1".
            setQueryParameter("page", (page + 1).toString())
            // The page size is fixed at 15 rows per request.
            setQueryParameter("limit", "15")
            setQueryParameter("list_type", listType)
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        val users = json.getJsonArray("users")

        // Reads users by index from 0 to length - 1, so an empty array gives an empty list.
        // SafeJsonObjectExtended is used for fields that need conversion to Avatar, Gender,
        // OnlineStatus, Country or Joda date types; plain fields are read straight from the
        // object.
        guests = (0 until users.length()).map { users.getJsonObject(it) }.map {
            val ext = SafeJsonObjectExtended(it)
            Guest(
                    id = it.getLong("id"),
                    userName = it.getString("username"),
                    cityName = it.getString("city"),
                    avatar = ext.avatar("avatar_url"),
                    gender = ext.gender("sex"),
                    age = it.getInteger("age"),
                    online = ext.onlineStatus("online_status"),
                    lastVisitTime = ext.dateTime("last_visit_time"),
                    country = ext.country("country_id"),
                    vip = it.getBoolean("vip"),
                    marked = it.getBoolean("marked"),
                    birthDate = ext.date("birthdate"),
                    guestDateTime = ext.dateTime("guest_date_time"),
                    userStatus = it.getString("user_status"),
                    invisible = it.getBoolean("guest_invisible")
            )
        }
        // The page count is read after the guest list, from the top level of the response rather
        // than from "users".
        pagesCount = json.getInteger("page_count")
    }

    init {
        // The when covers both GuestListType values with no else branch. Adding a value to the
        // enum will stop this from compiling until it is mapped here.
        listType = when (guestListType) {
            GuestListType.In -> "in"
            GuestListType.Out -> "out"
        }
    }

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
}
