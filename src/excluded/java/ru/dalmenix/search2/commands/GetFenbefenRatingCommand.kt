/*
 * Fetches one page of a rating leaderboard filtered by period, gender and age group, together with
 * the caller's own score and position. makeRequest turns the constructor arguments into query
 * parameters. parseResponse then fills myScore, myPosition and list from the reply. Until
 * parseResponse has run, the getters hold their defaults of zero and an empty list. The two nested
 * enums carry the exact strings the server expects for period and age.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.fenbefen.FenbefenRatingUser

class GetFenbefenRatingCommand(private val page: Int,
                                 private val period: SearchPeriod,
                                 private val gender: Gender,
                                 private val age: Age,
                                 private val itemsPerPage: Int = 14,
                                 private val requireMyScore: Boolean = false) : TaborCommand {
    var myScore = 0
        private set
    var myPosition = 0
        private set
    var list = emptyList<FenbefenRatingUser>()
        private set

    public override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/fenbefen/rating"
        // The constructor page is zero-based while the server counts from one, so page 0 is sent
        // as "page=1".
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("limit", itemsPerPage.toString())
        // Each call names one per-item field to include, so the same key is repeated six times,
        // once per field.
        request.setQueryParameter("require[items][]", "username", false)
        request.setQueryParameter("require[items][]", "country_id", false)
        request.setQueryParameter("require[items][]", "city", false)
        request.setQueryParameter("require[items][]", "age", false)
        request.setQueryParameter("require[items][]", "sex", false)
        request.setQueryParameter("require[items][]", "avatar_url", false)
        if (requireMyScore)
            request.setQueryParameter("require[indicators]", "true")
        request.setQueryParameter("period", period.value)
        // Every gender value other than Female is sent as "men".
        request.setQueryParameter("sex", if (gender == Gender.Female) "women" else "men")
        request.setQueryParameter("age", age.value)
        return request
    }

    public override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        // Достаем инфу об этом пользователе (его рейтинг и позицию)
        val list: MutableList<FenbefenRatingUser> = ArrayList()
        val indicatorsJson = json.getJsonObject("indicators")
        myScore = indicatorsJson.getInteger("score")
        myPosition = indicatorsJson.getInteger("position")

        // Достаем список участвующих пользователей и о них инфу
        val usersJson = json.getJsonArray("items")
        val count = usersJson.length()
        for (i in 0 until count) {
            val itemJson = usersJson.getJsonObject(i)
            val userJson = itemJson.getJsonObject("user")
            // Identity, profile and location fields come from the nested "user" object, while
            // position and score sit on the outer item.
            val item = FenbefenRatingUser(
                    userJson.getLong("id"),
                    userJson.getString("username"),
                    userJson.getInteger("age"),
                    Gender.fromId(userJson.getInteger("sex") ),
                    Avatar(userJson.getString("avatar_url")),
                    userJson.getString("city"),
                    Country.fromId(userJson.getInteger("country_id")),
                    itemJson.getInteger("position"),
                    itemJson.getInteger("score")
            )
            list.add(item)
        }
        // The list is built locally and assigned only at the end, so the public property changes
        // once, after every item has been parsed.
        this.list = list
    }

    enum class SearchPeriod(val value: String) {
        WEEK("week"),
        DAY("day");

        companion object {
            /**
             * This reverses value: "week" gives WEEK, "day" gives DAY, and any other string throws
             * IllegalStateException.
             */
            fun parse(searchPeriod: String): SearchPeriod = when (searchPeriod) {
                "week" -> WEEK
                "day" -> DAY
                else -> throw IllegalStateException("no such type")
            }
        }

    }

    enum class Age(val value: String) {
        UNDER_30("young"),
        OLDER_THEN_30("old");
    }
}
