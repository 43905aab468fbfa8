/*
 * Calls /remove_long_rewards and stores two reward flags taken from the reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetRemoveRewardsCommand : TaborCommand {

    /**
     * Both flags are false until parseResponse runs.
     */
    var hasGoupPresent = false
    var hasStopSearchPresent = false

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/remove_long_rewards"
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // The flags are stored negated: a JSON value of false for "goup_present" sets
        // hasGoupPresent to true, and true sets it to false.
        hasGoupPresent = !json.getBoolean("goup_present")
        hasStopSearchPresent = !json.getBoolean("stop_search_present")
    }
}
