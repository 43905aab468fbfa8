/*
 * Makes a passed test public or hidden with a PUT to /tests/passed_tests/<testId> that carries
 * public in a JSON body.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutTestVisibilityCommand(
        private val testId: Long,
        private val public: Boolean
) : TaborCommand {
    var updated = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/tests/passed_tests/$testId"

        val body = SafeJsonObject()
        body.setBoolean("public", public)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        // Unlike most PUT commands here, the result is read from a boolean updated field, not from
        // a status string.
        updated = taborJson.getBoolean("updated")
    }
}
