/*
 * Fetches the current user's rating as a feed author for one period and copies four numbers from
 * the JSON reply into public fields. makeRequest sends the period's string value, and
 * parseResponse fills rating, position, difference and target, which read 0 until it runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetMyRatingAsFeedAuthorCommand(private val searchPeriod: SearchPeriod) : TaborCommand {

    var rating: Double = 0.0

    var position: Int = 0

    var difference: Double = 0.0

    var target: Int = 0

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/feeds/ratings")
        request.setQueryParameter("period", searchPeriod.value)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).let {
            rating = it.getDouble("rating")
            position = it.getInteger("position")
            difference = it.getDouble("difference")
            target = it.getInteger("target")
        }
    }

    /**
     * Each constant carries the exact string sent as the period query parameter, such as "month"
     * for MONTH.
     */
    enum class SearchPeriod(val value: String) {
        WEEK(value = "week"),
        MONTH(value = "month"),
        TOTAL(value = "total");
    }

}
