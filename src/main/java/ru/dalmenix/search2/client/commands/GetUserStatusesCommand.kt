/*
 * makeRequest asks /user_statuses for one page of the profile's statuses together with the page
 * counter. parseResponse maps each item to a Status and then reads page_count from the counter
 * object.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Loads one page of a user's past statuses, newest first. parseResponse appends to statuses and
 * never clears it.
 */
class GetUserStatusesCommand(
    val page: Int,
    val profileId: Long,
) : TaborCommand {
    /**
     * Holds every parsed page when one instance is reused, in response order.
     */
    val statuses = mutableListOf<Status>()
    /**
     * Zero until a response is parsed; then the counter's page_count.
     */
    var pagesCount = 0

    data class Status(
        val id: Long,
        val text: String,
        val putDate: DateTime
    )

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/user_statuses").apply {
            setQueryParameter("user_id", profileId.toString())
            // page is zero-based here but one-based in the query.
            setQueryParameter("page", (page + 1).toString())
            // The page size is fixed at 25, so page 2 asks for page=3 and covers statuses 51 to
            // 75.
            setQueryParameter("limit", "25")
            setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val items = json.getJsonArray("items")
        for (i in 0 until items.length()) {
            val item = items.getJsonObject(i)
            // putdate is read through SafeJsonObjectExtended, which turns the field into a
            // DateTime.
            statuses.add(Status(item.getLong("id"), item.getString("status_text"), SafeJsonObjectExtended(item).dateTime("putdate")))
        }
        pagesCount = json.getJsonObject("counter").getInteger("page_count")
    }
}
