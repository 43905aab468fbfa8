/*
 * Reads the feed settings and exposes the stored interest ids as a list of integers. The list is
 * replaced on each parse and is empty before the first one.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetInterestsSettingsCommand : TaborCommand {

    var interests: List<Int> = listOf()

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        setPath("/feeds/settings")
        // The method is set explicitly to GET here, and caching is turned off.
        setMethod("GET")
        setCacheEnabled(false)
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonObject = SafeJsonObject(response.body)
        interests = arrayListOf<Int>().apply { addAll(jsonObject.getIntegerArray("interests")) }
    }
}
