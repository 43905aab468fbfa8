/*
 * Sets the user's status text with a PUT to /user_statuses. Any reply whose status is not updated
 * is treated as an error.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutStatusCommand(
        val text: String
) : TaborCommand {
    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setString("status_text", text)
        return body.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "/user_statuses")
        request.body = makeBody()
        return request
    }

    /**
     * Unlike the commands that set a result flag, this one signals failure by throwing a
     * RuntimeException from parseResponse. A status of UPDATED still passes, because case is
     * ignored.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val rightAnswer = "updated"
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")
        if (!status.equals(rightAnswer, true))
            throw RuntimeException("status is not $rightAnswer")
    }
}
