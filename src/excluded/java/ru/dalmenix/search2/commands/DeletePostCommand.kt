/*
 * Sends a DELETE for one feed post, addressed by its id in the path, and reads the status field
 * from the JSON reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeletePostCommand(private val postId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/feeds/feeds/$postId"
        request.method = "DELETE"

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // parseResponse neither throws nor stores a result, so every status value is accepted.
        val json = SafeJsonObject(response?.body)

        val status = json.getString("status")

    }

}
