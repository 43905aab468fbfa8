/*
 * Fetches a page of best feed authors for a period and builds FeedAuthor objects in dradeZa. Each
 * profile in "users" is joined with ranking entries in "authors" on user id. The caller's page is
 * zero-based and is sent plus one. Results follow the order of the users array, and repeated
 * parsing appends again.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.feed.FeedAuthor
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetDradeZaCommand(private val page: Int, private val searchPeriod: SearchPeriod) : TaborCommand {

    var dradeZa = ArrayList<FeedAuthor>()

    /**
     * The value string is what gets sent as the period parameter.
     */
    enum class SearchPeriod(val value: String) {
        WEEK("week"),
        MONTH("month"),
        TOTAL("total");

        companion object {
            fun parse(searchPeriod: String): SearchPeriod {
                // Matching is exact and case-sensitive, so "Week" or any unknown string throws
                // IllegalStateException.
                when (searchPeriod) {
                    "week" -> return WEEK
                    "month" -> return MONTH
                    "total" -> return TOTAL
                    else -> throw IllegalStateException("no such type")
                }
            }
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/feeds/best_authors")
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("period", searchPeriod.value)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        val profiles = `object`.getJsonArray("users")
        val authors = `object`.getJsonArray("authors")
        for (i in 0 until profiles.length()) {
            val child = profiles.getJsonObject(i)
            val profileId = child.getLong("id")
            // A user with no matching author entry is skipped. A user matched by several author
            // entries is added once per match.
            for (j in 0 until authors.length()) {
                val author = authors.getJsonObject(j)
                val authorId = author.getLong("user_id")
                if (authorId == profileId) {
                    // Position and rating come from the author entry, while the other fields come
                    // from the user profile.
                    dradeZa.add(
                            FeedAuthor(
                                    profileId,
                                    child.getString("username"),
                                    child.getInteger("age"),
                                    Gender.fromId(child.getInteger("sex")),
                                    Avatar(child.getString("avatar_url")),
                                    child.getString("city"),
                                    Country.fromId(child.getInteger("country_id")),
                                    author.getInteger("position"),
                                    author.getDouble("rating")))
                }
            }
        }
    }
}
