/*
 * Builds a request for one user's photo list from /photos/lists and turns the reply into a list of
 * photo URLs. makeRequest fixes the user, the page size and an optional status filter.
 * parseResponse then fills photos from the reply's photos array, and photos stays an empty list
 * until it runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class ProfilePhotosCommand(
        private val profileId: Long,
        private val statusType: ProfilePhotosCountCommand.StatusType? = null,
        private val limit: Int
) : TaborCommand {

    var photos: List<String> = listOf(); private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/photos/lists"
        request.cacheEnabled = false
        request.setQueryParameter("user_id", profileId.toString())
        request.setQueryParameter("require[photos]", true.toString())
        request.setQueryParameter("limit", limit.toString())
        statusType?.let {
            // This when is exhaustive, so a new StatusType constant will not compile here until it
            // gets a string. For example, CHECKING is sent as oncheck.
            val statusString = when (it) {
                ProfilePhotosCountCommand.StatusType.CONFIRMED -> "confirmed"
                ProfilePhotosCountCommand.StatusType.CHECKING -> "oncheck"
                ProfilePhotosCountCommand.StatusType.BLOCKED -> "blocked"
                ProfilePhotosCountCommand.StatusType.MODERATING -> "onmoderate"
            }
            request.setQueryParameter("status_type", statusString)
        }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        val photosJson = taborJson.getJsonArray("photos")
        // Each element's url is taken in array order, so an empty photos array gives an empty
        // list.
        photos = (0 until photosJson.length()).map { photosJson.getJsonObject(it).getString("url") }
    }
}
