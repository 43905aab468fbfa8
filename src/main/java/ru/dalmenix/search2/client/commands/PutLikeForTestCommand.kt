/*
 * Marks a test as liked or not liked with a PUT to /tests/statuses/<testId>, then stores the
 * reply's boolean put flag.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutLikeForTestCommand(
        private val testId: Long,
        private val liked: Boolean
) : TaborCommand {
    enum class Status(val value: String) {
        LIKED("like"),
        DISLIKED("nolike")
    }

    var put: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        // The request is created with an empty path, and the real path is set on the next line.
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/tests/statuses/$testId"

        val body = SafeJsonObject()
        // liked true is sent as like and false as nolike, the value strings held in Status.
        val statusType = if (liked) Status.LIKED else Status.DISLIKED
        body.setString("status", statusType.value)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        put = taborJson.getBoolean("put")
    }
}
