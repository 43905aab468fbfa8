/*
 * Loads one page of the user's dialog list for a given list type and turns the response, a JSON
 * array of typed events, into Dialog entries. makeRequest sends the page one-based. parseResponse
 * first looks for a "message_stopped" event and returns early if its status is true. Otherwise it
 * builds dialogs from the "users" event and counts each user's messages from the arrays in the
 * "unread_by_user" event.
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
import ru.dalmenix.search2.data.enums.DialogListType
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus

class DialogsCommand(val page: Int, val dialogType: DialogListType) : TaborCommand {
    data class Dialog(
        val id: Long,
        val country: Country,
        val cityName: String,
        val userName: String,
        val avatar: Avatar,
        val gender: Gender,
        val age: Int,
        val online: OnlineStatus,
        val lastVisitTime: DateTime,
        val messages: Int
    )

    var pagesCount: Int = 0
    var messageStopped: Boolean = false
    var dialogs: List<Dialog> = emptyList()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/messages/users"
        // The page number is held zero-based and sent one-based, so page 0 is sent as "page=1".
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("list_type", listTypeOf(dialogType))
        return request
    }

    private fun listTypeOf(dialogType: DialogListType): String {
        return when (dialogType) {
            DialogListType.All -> "all"
            DialogListType.Read -> "readed"
            else -> ""
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val bs = response?.body
        val content = SafeJsonArray(bs)
        val events = (0 until content.length()).map { content.getJsonObject(it) }
        // Only the first event of each type is used. If the message_stopped event or its data
        // object is missing, the result is false.
        messageStopped = events.firstOrNull { it.getString("type") == "message_stopped" }?.getJsonObject("data")?.getBoolean("status") ?: false
        // On this early return, dialogs and pagesCount keep whatever values they already had.
        if (messageStopped) return
        // With no unread_by_user event, an empty SafeJsonObject is used for the per-user lookups.
        val included: SafeJsonObject = events.firstOrNull { it.getString("type") == "unread_by_user" }?.getJsonObject("data") ?: SafeJsonObject()
        val users = events.firstOrNull { it.getString("type") == "users" }?.getJsonObject(("data"))
        users?.let { data ->
            val users = data.getJsonArray("users")
            dialogs = (0 until users.length()).map { users.getJsonObject(it) }
                .map { user ->
                    val ext = SafeJsonObjectExtended(user)
                    Dialog(
                        user.getLong("id"),
                        ext.country("country_id"),
                        user.getString("city"),
                        user.getString("username"),
                        ext.avatar("avatar_url"),
                        ext.gender("sex"),
                        user.getInteger("age"),
                        ext.onlineStatus("online_status"),
                        ext.dateTime("last_visit_time"),
                        included.getJsonArray(((user.getLong("id").toString()))).length()
                    )
                }
            // pagesCount is updated only when a users event is present.
            pagesCount = data.getInteger("page_count")
        }
    }
}
