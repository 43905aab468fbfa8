/*
 * Publishes the user's status text by POSTing it as "status_text". parseResponse treats the call
 * as successful only when the response "status" is "created", ignoring case, so "Created" also
 * passes, and throws a RuntimeException for any other value.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostStatusCommand(
    val text: String
) : TaborCommand {

    private fun makeBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        jsonObject.setString("status_text", text)
        return jsonObject.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/user_statuses")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())
        val status = responseObject.getString("status")
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("status post status is not created")
        }
    }
}
