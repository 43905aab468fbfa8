/*
 * Asks the server to expand a short key into its full value through a POST to the decompress
 * endpoint. makeRequest sends the key as {"key": ...}, and parseResponse stores the response's
 * "value" string, so value stays null until a response has been parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostDecompressCommand(val key: String) : TaborCommand {
    var value: String? = null

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/fcm_decompresses", "POST")
        val safeJsonObject = SafeJsonObject()
        safeJsonObject.setString("key", key)
        request.setBody(safeJsonObject.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val safeJsonObject = SafeJsonObject(response.getBody())
        value = safeJsonObject.getString("value")
    }
}
