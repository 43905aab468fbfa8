/*
 * Requests one page of auth activity records, with flags asking the server for the item list and
 * for a counter. makeRequest encodes page and both flags as query parameters. parseResponse turns
 * each entry into AuthActivityData in items and reads pageCount and count from the counter object
 * only when the counter was requested.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.AuthActivityData
import ru.dalmenix.structures.AuthActivityData.Project
import ru.dalmenix.structures.enums.Country

/**
 * codePath: /auth_activities
 */
class GetGalveVioCommand(
        private val page: Int = 1,
        private val requireItems: Boolean = true,
        private val requireCounter: Boolean = true
) : TaborCommand {

    /**
     * parseResponse appends to this list rather than replacing it, so entries build up across
     * every parse on the same instance.
     */
    val items = arrayListOf<AuthActivityData>()

    var pageCount: Int = 0
        private set

    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/auth_activities"
        request.setQueryParameter("page", page.toString())
        request.setQueryParameter("require[items]", if (requireItems) "true" else "false")
        request.setQueryParameter("require[counter]", if (requireCounter) "true" else "false")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val data = SafeJsonObject(response?.body)
        val itemsData = data.getJsonArray("items")
        // Each list entry is built with an empty useragent. GetAuthActivityCommand reads that
        // field from the single-record response instead.
        for (i in 0 until itemsData.length()) {
            val jsonObject = itemsData.getJsonObject(i)
            items.add(AuthActivityData(
                    jsonObject.getLong("id"),
                    jsonObject.getBoolean("current"),
                    jsonObject.getBoolean("active"),
                    jsonObject.getBoolean("logout"),
                    SafeJsonObjectExtended(jsonObject).dateTime("auth_date"),
                    Country.fromId(jsonObject.getInteger("country_id")),
                    jsonObject.getString("ip"),
                    Project.parse(jsonObject.getString("project")),
                    ""))
        }
        // When requireCounter is false, the counter object is never read, and pageCount and count
        // keep their initial value of 0.
        if (requireCounter) {
            val counter = data.getJsonObject("counter")
            pageCount = counter.getInteger("page_count")
            count = counter.getInteger("count")
        }
    }
}
