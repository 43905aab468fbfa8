/*
 * Requests one page of the fenbefen rating from "/fenbefen/rating" and turns the reply into rating
 * users plus the caller's own score and position. The command is built with its filters,
 * makeRequest turns them into query parameters, and parseResponse fills list, myPosition and
 * myScore from the response body. Those results keep their defaults of an empty list and zeros
 * until a response has been parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetFenbefenRatingCommand(
    private val page: Int,
    private val period: SearchPeriod,
    private val gender: Gender,
    private val age: Age,
    private val itemsPerPage: Int = 14,
    private val requireMyScore: Boolean = false
) : TaborCommand {

    var list: List<FenbefenRatingUser> = listOf()
        private set
    var myPosition: Int = 0
        private set
    var myScore: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.create("/fenbefen/rating")
        // page is zero-based in this command and one is added on the wire, so page 0 is sent as
        // "page=1" and page 2 as "page=3".
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("limit", itemsPerPage.toString())
        // The user fields wanted for each rating item are all passed under the same key
        // "require[items][]", each call with the extra false argument; parseResponse reads exactly
        // these fields back from each item's user object.
        request.setQueryParameter("require[items][]", "username", false)
        // + Country
        request.setQueryParameter("require[items][]", "country_id", false)
        request.setQueryParameter("require[items][]", "city", false)
        request.setQueryParameter("require[items][]", "age", false)
        request.setQueryParameter("require[items][]", "sex", false)
        request.setQueryParameter("require[items][]", "avatar_url", false)

        // The indicators flag is added only when requireMyScore is set, but parseResponse reads
        // the indicators object whatever this flag was.
        if (requireMyScore) {
            request.setQueryParameter("require[indicators]", true.toString())
        }
        request.setQueryParameter("period", period.value)
        // Any gender other than Female, Male included, is sent as "men".
        request.setQueryParameter("sex", if (gender == Gender.Female) "women" else "men")
        request.setQueryParameter("age", age.value)

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)

        val newList = mutableListOf<FenbefenRatingUser>()
        val indicators = json.getJsonObject("indicators")
        myScore = indicators.getInteger("score")
        myPosition = indicators.getInteger("position")
        val jsonArray = json.getJsonArray("items")
        // Each item carries its own position and score, with the profile nested under "user"; the
        // numeric sex and country_id values are mapped through Gender.fromId and Country.fromId.
        for (itemIndex in 0 until jsonArray.length()) {
            val item = jsonArray.getJsonObject(itemIndex)
            val user = item.getJsonObject("user")
            newList.add(
                FenbefenRatingUser(
                    user.getLong("id"),
                    user.getString("username"),
                    user.getInteger("age"),
                    Gender.fromId(user.getInteger("sex")),
                    Avatar(user.getString("avatar_url")),
                    user.getString("city"),
                    Country.fromId(user.getInteger("country_id")),
                    item.getInteger("position"),
                    item.getInteger("score")
                )
            )
        }

        // The list is replaced rather than appended to, so parsing a second response leaves only
        // the latest page.
        list = newList
    }

    enum class SearchPeriod(val value: String) {
        WEEK("week"),

        DAY("day");

        companion object {
            /**
             * Maps the wire value back to the enum; any string other than exactly "week" or "day",
             * such as "Week", throws IllegalStateException.
             */
            fun parse(searchPeriod: String): SearchPeriod {
                return when (searchPeriod) {
                    "week" -> WEEK
                    "day" -> DAY
                    else -> {
                        throw IllegalStateException("no such type")
                    }
                }
            }
        }
    }

    enum class Age(val value: String) {
        UNDER_30("young"),
        OLDER_THEN_30("old");
    }
}
