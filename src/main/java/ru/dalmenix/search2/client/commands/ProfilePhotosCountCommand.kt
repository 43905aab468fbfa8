/*
 * Asks /photos/lists only for the number of a user's photos, optionally limited to one status, and
 * stores that number in photosCount. The request turns photo data off and the counter on, and
 * parseResponse reads counter.count from the reply. StatusType is declared here and is also used
 * by ProfilePhotosCommand.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class ProfilePhotosCountCommand(
        private val profileId: Long,
        private val statusType: StatusType? = null
) : TaborCommand {

    var photosCount: Int = 0; private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/photos/lists"
        request.cacheEnabled = false
        request.setQueryParameter("page", 0.toString())
        request.setQueryParameter("user_id", profileId.toString())
        request.setQueryParameter("require[photos]", false.toString())
        request.setQueryParameter("require[counter]", true.toString())

        statusType?.let {
            // This exhaustive when maps MODERATING to onmoderate, for example. Adding a StatusType
            // constant breaks compilation here and in ProfilePhotosCommand until both files map
            // it.
            val statusString = when (it) {
                StatusType.CONFIRMED -> "confirmed"
                StatusType.CHECKING -> "oncheck"
                StatusType.BLOCKED -> "blocked"
                StatusType.MODERATING -> "onmoderate"
            }
            request.setQueryParameter("status_type", statusString)
        }

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        // When counter has no count name, takeIf yields null. photosCount then keeps its previous
        // value, which is 0 on a fresh command.
        val counterJson = taborJson.getJsonObject("counter").takeIf { it.hasName("count") }
        counterJson?.let { photosCount = counterJson.getInteger("count") }
    }

    enum class StatusType {
        BLOCKED,
        CHECKING,
        CONFIRMED,
        MODERATING
    }
}
