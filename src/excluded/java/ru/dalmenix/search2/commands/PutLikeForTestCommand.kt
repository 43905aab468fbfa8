/*
 * Sends a like or dislike for one test as a PUT request and records whether the server reports the
 * status as stored. makeRequest maps the liked flag to a wire value, and parseResponse fills put,
 * which reads false until then.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutLikeForTestCommand(private val testId: Long, private val liked: Boolean) : TaborCommand {
    /**
     * Holds the exact strings the server expects; for example, liked=false goes out as "nolike".
     */
    private enum class Status(val value: String) {
        LIKED("like"),
        DISLIKED("nolike")
    }

    var put: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/tests/statuses/$testId"
        val json = SafeJsonObject()
        val status = if (liked) Status.LIKED else Status.DISLIKED
        json.setString("status", status.value)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        put = json.getBoolean("put")
    }
}
