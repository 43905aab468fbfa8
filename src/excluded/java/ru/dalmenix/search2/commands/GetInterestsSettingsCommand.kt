/*
 * Fetches the user's feed interest settings from /feeds/settings with caching turned off and
 * stores them as integers in interests; each parseResponse call replaces the list rather than
 * adding to it.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetInterestsSettingsCommand : TaborCommand {
    var interests: List<Int> = emptyList()

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/feeds/settings"
        method = "GET"
        setCacheEnabled(false)
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        SafeJsonObject(response?.body).run {
            interests = arrayListOf<Int>().apply {
                addAll(getIntegerArray("interests"))
            }
        }
    }
}
