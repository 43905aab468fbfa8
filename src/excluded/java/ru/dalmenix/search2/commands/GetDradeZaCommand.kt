/*
 * Loads one page of top feed authors for a chosen period and builds FeedAuthor objects. The
 * response has a users array with profile data and an authors array with position and rating,
 * linked by user id. parseResponse joins them with a nested loop and adds one author for each
 * matching pair, in the order of the users array. Results are appended to dradeZa.
 */
package ru.dalmenix.search2.commands

import java.util.ArrayList

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.feed.FeedAuthor

class GetDradeZaCommand(private val page: Int,
                            private val searchPeriod: GetDradeZaCommand.SearchPeriod)
    : TaborCommand {

    /**
     * This is a public var, so a caller can replace the list; parsing only appends to it.
     */
    @get:JvmName("getDradeZa")
    var dradeZa: ArrayList<FeedAuthor> = ArrayList()

    /**
     * value is the exact string sent as the "period" parameter.
     */
    enum class SearchPeriod(val value: String) {
        WEEK("week"),
        MONTH("month"),
        TOTAL("total");

        companion object {
            /**
             * This is the inverse of value; any other string, including uppercase "WEEK", throws
             * IllegalStateException.
             */
            fun parse(searchPeriod: String): GetDradeZaCommand.SearchPeriod {
                when (searchPeriod) {
                    "week" -> return GetDradeZaCommand.SearchPeriod.WEEK
                    "month" -> return GetDradeZaCommand.SearchPeriod.MONTH
                    "total" -> return GetDradeZaCommand.SearchPeriod.TOTAL
                }
                throw IllegalStateException("no such type")
            }
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/feeds/best_authors"
            // The zero-based page is sent one-based, so page 0 becomes "page=1".
            setQueryParameter("page", (page + 1).toString())
            setQueryParameter("period", searchPeriod.value)
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val responseJson = SafeJsonObject(response?.body)
        val usersArray = responseJson.getJsonArray("users")
        val authorsArray = responseJson.getJsonArray("authors")

        val usersArraySize = usersArray.length()
        (0 until usersArraySize).forEach { userPosition ->
            val userData = usersArray.getJsonObject(userPosition)
            val usersId = userData.getLong("id")

            val authorArraySize = authorsArray.length()
            (0 until authorArraySize).forEach { authorPosition ->
                val author = authorsArray.getJsonObject(authorPosition)
                val authorUserId = author.getLong("user_id")
                if (authorUserId == usersId) {
                    // Profile fields come from the user entry and position and rating come from
                    // the author entry; gender and country are converted from numeric ids.
                    val newAuthor = FeedAuthor(usersId,
                            userData.getString("username"),
                            userData.getInteger("age"),
                            Gender.fromId(userData.getInteger("sex")),
                            Avatar(userData.getString("avatar_url")),
                            userData.getString("city"),
                            Country.fromId(userData.getInteger("country_id")),
                            author.getInteger("position"),
                            author.getDouble("rating"))
                    dradeZa.add(newAuthor)
                }
            }
        }
    }

}
