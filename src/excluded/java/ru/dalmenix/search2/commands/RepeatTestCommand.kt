/*
 * Asks the server to repeat a passed test by sending PUT to /tests/passed_tests/<testId>/repeat
 * with no body, and records the reply's "repeated" flag.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RepeatTestCommand(
        private val testId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "PUT"
            path = "/tests/passed_tests/$testId/repeat"
        }
    }

    /**
     * False until parseResponse runs; only this class can change it, and it then mirrors the
     * "repeated" boolean of the last parsed reply.
     */
    var repeated = false
        private set

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        repeated = json.getBoolean("repeated")
    }
}
