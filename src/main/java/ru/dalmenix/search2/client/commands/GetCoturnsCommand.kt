/*
 * Requests the server list with a GET to "/coturns" and turns the JSON reply into a CoturnsData
 * value. makeRequest builds the request. parseResponse reads the "list" array and the "retry"
 * flag, then replaces coturns in a single assignment, so readers see either the initial value or a
 * fully parsed one.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CoturnsData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCoturnsCommand : TaborCommand {
    /**
     * Stays at retry false with no entries until parseResponse runs.
     */
    var coturns: CoturnsData = CoturnsData(false, emptyList())
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/coturns", "GET")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body

        val json = SafeJsonObject(body)

        // Copies the array items into a Kotlin list so the entries can be mapped below.
        val list = json.getJsonArray("list").let { listArray ->
            mutableListOf<SafeJsonObject>().also { listJsons ->
                for (i in 0 until listArray.length()) {
                    listJsons.add(listArray.getJsonObject(i))
                }
            }
        }
        val retry = json.getBoolean("retry")

        // Built-in server list; the result is not used.
        listOf(
            CoturnsData.Credential(
                url = "stun:203.0.113.10",
                login = null,
                password = null
            ),
            CoturnsData.Credential(
                url = "turn:203.0.113.10",
                login = "example_user",
                password = "YOUR_TURN_PASSWORD"
            )
        )

        coturns = CoturnsData(retry, list.map {
            val urls = it.getString("urls")
            // username and credential may be absent. In that case takeIf yields null, so login and
            // password stay null instead of being read from a missing name.
            val username = it.takeIf { it.hasName("username") }?.getString("username")
            val credential = it.takeIf { it.hasName("credential") }?.getString("credential")
            CoturnsData.Credential(
                url = urls,
                login = username,
                password = credential
            )
        })
    }
}
