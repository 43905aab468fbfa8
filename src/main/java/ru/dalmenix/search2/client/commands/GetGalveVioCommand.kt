/*
 * Fetches a page of auth activity records from /auth_activities and appends an AuthActivityData
 * for each item. The fields are the same as in GetAuthActivityCommand, except that useragent is
 * always empty. The page defaults to 1 and is sent unchanged. Counter fields are read only when
 * requireCounter is true.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetGalveVioCommand(
        private val page: Int = 1,
        private val requireItems: Boolean = true,
        private val requireCounter: Boolean = true
) : TaborCommand {
    var count: Int = 0
        private set
    var pageCount: Int = 0
        private set
    var items = ArrayList<AuthActivityData>()
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/auth_activities")
        request.setQueryParameter("page", page.toString())
        // Both flags are always sent, as "true" or "false".
        request.setQueryParameter("require[items]", if (requireItems) "true" else "false")
        request.setQueryParameter("require[counter]", if (requireCounter) "true" else "false")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        val itemsJson = `object`.getJsonArray("items")
        // The array length is read once before the loop.
        val itemsCount = itemsJson.length()
        for (i in 0 until itemsCount) {
            val itemJson = itemsJson.getJsonObject(i)
            items.add(AuthActivityData(
                    itemJson.getLong("id"),
                    itemJson.getBoolean("current"),
                    itemJson.getBoolean("active"),
                    itemJson.getBoolean("logout"),
                    SafeJsonObjectExtended(itemJson).dateTime("auth_date"),
                    Country.fromId(itemJson.getInteger("country_id")),
                    itemJson.getString("ip"),
                    AuthActivityData.Project.parse(itemJson.getString("project")),
                    ""
            ))
        }
        // The reply's counter object holds the total page count and the total record count.
        if (requireCounter) {
            val counterJson = `object`.getJsonObject("counter")
            pageCount = counterJson.getInteger("page_count")
            count = counterJson.getInteger("count")
        }
    }
}
