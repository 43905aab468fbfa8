/*
 * Submits an app rating and comment as a PUT to /app_stars, and treats a false "updated" value in
 * the reply as a failure.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.createRequest
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RateAppCommand(private val rate: Int? = null, private val comment: String? = null) : TaborCommand {
    /**
     * Each null argument drops its key, so a command built with the defaults sends an empty JSON
     * object.
     */
    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        rate?.let { body.setInteger("rating", it) }
        comment?.let { body.setString("comment", it) }
        return body.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = createRequest(path = "/app_stars", method = "PUT")
        request.body = makeBody()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val result = SafeJsonObject(response.body)
        val updated = result.getBoolean("updated")
        // There is no result field, so a rejected submission reaches callers only as this
        // exception.
        if (!updated) throw MessageRuntimeException("Failed to submit feedback")
    }
}
