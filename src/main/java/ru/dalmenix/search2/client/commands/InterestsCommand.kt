/*
 * Loads the interest list from /feeds/interests, whose reply body is a top-level JSON array; each
 * element becomes an InterestData from its interest name and interest_id.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.feed.InterestData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class InterestsCommand : TaborCommand {
    var interests = emptyList<InterestData>()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/feeds/interests"
        request.isCacheEnabled = false
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        val list = ArrayList<InterestData>()
        for (i in (0 until array.length())) {
            val json = array.getJsonObject(i)
            list.add(
                InterestData(
                    json.getString("interest"),
                    json.getInteger("interest_id")
                )
            )
        }
        // The list is filled completely before it is assigned, so interests changes in one step;
        // an empty array gives an empty list.
        interests = list
    }
}
