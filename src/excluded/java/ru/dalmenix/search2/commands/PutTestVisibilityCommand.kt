/*
 * Marks a passed test as public or private by sending a JSON public flag in a PUT to the
 * passed-test path for testId. It then stores the server's updated flag.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutTestVisibilityCommand(private val testId: Long, private val isPublic: Boolean) : TaborCommand {
    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/tests/passed_tests/$testId"
        val json = SafeJsonObject()
        json.setBoolean("public", isPublic)
        request.body = json.toBytes()
        return request
    }

    /**
     * Reads updated as a JSON boolean rather than comparing a status string as several sibling
     * commands do.
     */
    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        updated = json.getBoolean("updated")
    }

}
