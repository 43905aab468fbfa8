/*
 * Turns one message setting on or off with a PUT of a JSON enable flag, then checks the server's
 * status reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutManMessagesSettingsCommand(private val enable: Boolean): TaborCommand {
    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/messages/settings"
        request.method = "PUT"
        val json = SafeJsonObject()
        json.setBoolean("enable", enable)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // Only a status equal to "updated", in any letter case, sets updated to true; any other
        // string leaves it false.
        updated = json.getString("status").equals("updated", ignoreCase = true)
    }
}
