/*
 * Calls "/remove_long_rewards" and sets two present flags from the response booleans
 * "goup_present" and "stop_search_present".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetRemoveRewardsCommand : TaborCommand {
    /**
     * Both flags are public and writable, and they stay false until parseResponse runs.
     */
    var hasGoupPresent = false
    var hasStopSearchPresent = false

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/remove_long_rewards")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        hasGoupPresent = !json.getBoolean("goup_present")
        hasStopSearchPresent = !json.getBoolean("stop_search_present")
    }
}
