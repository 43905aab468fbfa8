/*
 * Builds a GET request for the relay server list and turns the JSON array in the reply into Url
 * entries. makeRequest and parseResponse do not depend on each other, and urls holds data only
 * after parseResponse has run.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetCoturnsCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.path = "/coturns"
        request.method = "GET"

        return request
    }

    /**
     * Empty until parseResponse runs; each parse replaces the whole list.
     */
    var urls: List<Url> = emptyList()
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body
        val array = SafeJsonArray(body)

        val items = (0 until array.length()).map { array.getJsonObject(it) }
        listOf(Url("turn:relay.backups.cz", "webrtc", "webrtc"))

        // One Url per array element; "urls" is read for every element, while a missing "username"
        // or "credential" becomes null.
        urls = items.map {
            Url(it.getString("urls"),
                if (it.hasName("username")) it.getString("username") else null,
                if (it.hasName("credential")) it.getString("credential") else null)
        }
    }

    data class Url(
            val url: String,
            val username: String?,
            val credential: String?
    )
}
