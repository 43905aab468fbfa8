/*
 * Fetches the user's rating as a feed author for the chosen period, so MONTH sends period=month to
 * /feeds/ratings. parseResponse copies rating, position, difference and target from the JSON into
 * the public fields, which hold 0 until then.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetMyRatingAsFeedAuthorCommand(private val searchPeriod: SearchPeriod) : TaborCommand {
    var difference: Double = 0.0
    var rating: Double = 0.0
    var target: Int = 0
    var position: Int = 0

    enum class SearchPeriod(val value: String) {
        WEEK("week"),
        MONTH("month"),
        TOTAL("total")
    }

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/feeds/ratings"
        setQueryParameter("period", searchPeriod.value)
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        SafeJsonObject(response?.body).run {
            rating = getDouble("rating")
            position = getInteger("position")
            difference = getDouble("difference")
            target = getInteger("target")
        }
    }
}
