/*
 * Publishes a new status text for the user and throws unless the server answers with status
 * "created".
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PostStatusCommand(val text: String) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.method = "POST"
        webRequest.path = "/user_statuses"
        webRequest.body = makeBody()
        return webRequest
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("status_text", text)
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val result = SafeJsonObject(response.body)
        val status = result.getString("status")

        // The status is compared without regard to case, so "Created" counts as success. Any other
        // answer reaches the caller as a RuntimeException.
        if (!status.equals("created", ignoreCase = true)) {
            throw RuntimeException("status is not created")
        }
    }
}
