/*
 * Sends a bodyless PUT for one intro prompt, addressed by its id in the path. It then reads how
 * many usages the server reports. The reply is a JSON array of typed items, and the integer "data"
 * of the "usages" item is stored in usages.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class PutIntroPromptCommand(
    private val promptId: Long,
) : TaborCommand {
    /**
     * Stays null until parseResponse meets a "usages" item, so null means the reply had none. If
     * there are several, the last one read wins.
     */
    var usages: Int? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            setPath("/messages/intro_prompts/$promptId")
            setMethod("PUT")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        val items = (0 until array.length()).map { array.getJsonObject(it) }
        for (item in items) {
            val type = item.getString("type")
            if (type == "usages") {
                usages = item.getInteger("data")
            }
        }
    }
}
