/*
 * Loads the feed interest catalogue from "/feeds/interests" with caching off. parseResponse turns
 * it into a list of InterestData pairs.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.feed.InterestData

class InterestsCommand : TaborCommand {
    /**
     * Empty until parseResponse runs.
     */
    var interests: List<InterestData> = emptyList()

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/feeds/interests"
            isCacheEnabled = false
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // The body is parsed as a top-level JSON array rather than an object.
        val array = SafeJsonArray(response?.body)
        interests = (0 until array.length()).map {
            val item = array.getJsonObject(it)
            // The interest text is passed first and the numeric "interest_id" second, matching the
            // constructor's argument order.
            InterestData(item.getString("interest"), item.getInteger("interest_id"))
        }
    }
}
