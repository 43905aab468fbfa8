/*
 * Fetches one page of "/hearts/lists" and pairs each heart in it with the users listed in the same
 * reply. parseResponse first collects the users, then turns each heart into a CoupleData whose two
 * sides are found by from_id and to_id. Finally it stores the page count and the total count from
 * "counter".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.hearts.CoupleData
import ru.dalmenix.search2.data.hearts.CoupleUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCouplesCommand(private val page: Int = 1) : TaborCommand {
    /**
     * Appended to and never cleared, so parsing a second response on the same instance adds to the
     * earlier couples.
     */
    var couples = ArrayList<CoupleData>()

    var pageCount: Int = 0
        private set

    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/hearts/lists").also {
            it.setQueryParameter("page", page.toString())
            // Both require flags are set because parseResponse reads "items" and "counter" from
            // the reply.
            it.setQueryParameter("require[items]", "true")
            it.setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body

        val jsonObject = SafeJsonObject(body)

        val items = jsonObject.getJsonObject("items")

        // Users are built first so the heart loop can resolve ids against them.
        val users = mutableListOf<CoupleUser>().also { list ->
            val usersArray = items.getJsonArray("users")
            val usersCount = usersArray.length()

            for (i in 0 until usersCount) {
                val userJson = usersArray.getJsonObject(i)

                list.add(
                    CoupleUser(
                        userJson.getLong("id"),
                        userJson.getString("username"),
                        Avatar(userJson.getString("avatar_url")),
                        Gender.fromId(userJson.getInteger("sex"))
                    )
                )
            }
        }

        items.getJsonArray("hearts").let {
            val heartArrayCount = it.length()

            for (i in 0 until heartArrayCount) {
                val heartJson = it.getJsonObject(i)
                val fromId = heartJson.getLong("from_id")
                val toId = heartJson.getLong("to_id")
                val date = SafeJsonObjectExtended(heartJson).dateTime("putdate")

                // firstOrNull leaves a side null when its id has no matching user, and each lookup
                // scans the whole users list.
                couples.add(
                    CoupleData(
                        users.firstOrNull { u -> u.id == fromId },
                        users.firstOrNull { u -> u.id == toId },
                        date
                    )
                )
            }
        }

        jsonObject.getJsonObject("counter").run {
            pageCount = getInteger("page_count")
            count = getInteger("count")
        }
    }
}
