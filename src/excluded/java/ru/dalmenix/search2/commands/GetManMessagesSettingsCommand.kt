/*
 * Reads the messages settings from /messages/settings and exposes their enable flag; parseResponse
 * needs a non-null response, because the !! throws NullPointerException on null.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetManMessagesSettingsCommand : TaborCommand {
    var enable = false
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            path = "/messages/settings"
        }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        enable = json.getBoolean("enable")
    }
}
