/*
 * Sends a key to /fcm_decompresses and keeps the string the server returns under value.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PostDecompressCommand(private val key: String) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/fcm_decompresses"
        request.method = "POST"
        val json = SafeJsonObject()
        json.setString("key", key)
        request.body = json.toBytes()
        return request
    }

    /**
     * Null until parseResponse runs; after that it holds whatever getString returns for value.
     */
    var value: String? = null
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        value = SafeJsonObject(response.body).getString("value")
    }
}
