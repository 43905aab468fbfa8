/*
 * Queries /profits and reports through hasProfit whether the server granted profit for a supported
 * type.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetProfitsCommand() : TaborCommand {

    private var profit = false
    private var type = ""
    /**
     * True only when profit is set and the type is "default" or "yandex" in any letter case. For
     * example, true with "Yandex" gives true, and true with "other" gives false. It is false
     * before parseResponse runs.
     */
    val hasProfit: Boolean get() = profit && (type.equals("default", ignoreCase = true) || type.equals("yandex", ignoreCase = true))

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/profits"
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        profit = json.getBoolean("profit")
        type = json.getString("type")
    }
}
