/*
 * Sends a PUT to /tests/passed_tests/{testId}/repeat and stores the reply's "repeated" flag, which
 * stays false until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RepeatTestCommand(private val testId: Long) : TaborCommand {

    var repeated = false
        private set

    override fun makeRequest(): TaborHttpRequest =
        RequestFactory.createRequest("PUT", "").apply {
            // The empty path passed to createRequest is overwritten here, so only this assignment
            // decides the endpoint.
            path = "/tests/passed_tests/$testId/repeat"
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        repeated = json.getBoolean("repeated")
    }
}
