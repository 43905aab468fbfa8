/*
 * Requests one page of heart pairs and rebuilds them as CoupleData linking sender and receiver
 * users. parseResponse first collects the users array, then resolves each heart's two ids against
 * it, and finally reads the paging counter into pageCount and count.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.hearts.CoupleData
import ru.dalmenix.structures.hearts.CoupleUser

/**
 * page is sent unchanged as the "page" query value; it defaults to 1.
 */
class GetCouplesCommand(private val page: Int = 1) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.path = "/hearts/lists"
        request.setQueryParameter("page", page.toString())
        // parseResponse reads both the "items" and "counter" objects that these two flags name.
        request.setQueryParameter("require[items]", "true")
        request.setQueryParameter("require[counter]", "true")

        return request
    }

    /**
     * Appended to on every parseResponse and never cleared, so parsing twice on one instance
     * doubles the entries.
     */
    var couples: ArrayList<CoupleData> = ArrayList()
    var pageCount: Int = 0
        private set
    var count: Int = 0
        private set

    override fun parseResponse(response: TaborHttpResponse?) {
        val body = response?.body
        val category = SafeJsonObject(body)
        val items = category.getJsonObject("items")
        val usersData = items.getJsonArray("users")

        val users = ArrayList<CoupleUser>()
        for (i in 0 until usersData.length()) {
            val userData = usersData.getJsonObject(i)
            users.add(CoupleUser(userData.getLong("id"), userData.getString("username"), Avatar(userData.getString("avatar_url")), Gender.fromId(userData.getInteger("sex"))))
        }

        val heartsData = items.getJsonArray("hearts")

        for (i in 0 until heartsData.length()) {
            val heartData = heartsData.getJsonObject(i)
            val userId1 = heartData.getLong("from_id")
            val userId2 = heartData.getLong("to_id")
            val time = SafeJsonObjectExtended(heartData).dateTime("putdate")

            // Linear lookup by id; an id missing from the users array yields null. Example: if
            // users holds only id 5, a heart from 5 to 9 gives CoupleData(user 5, null, time).
            val user1 = users.firstOrNull { it.id == userId1 }
            val user2 = users.firstOrNull { it.id == userId2 }

            couples.add(CoupleData(user1, user2, time))
        }

        // Read after the hearts loop; pageCount and count stay 0 until a response is parsed.
        val counter = category.getJsonObject("counter")
        pageCount = counter.getInteger("page_count")
        count = counter.getInteger("count")
    }
}
