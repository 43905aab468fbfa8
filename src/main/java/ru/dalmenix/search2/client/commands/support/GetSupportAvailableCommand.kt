/*
 * Asks the support access endpoint whether support is available and keeps the answer in
 * isSupportAvailable, which parseResponse fills from the reply's "allowed" entry.
 */
package ru.dalmenix.search2.client.commands.support

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetSupportAvailableCommand : TaborCommand {
    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/support/access"
        isNeedAuthorization = false
        isPriorAuthorizedToken = true
    }

    /**
     * Stays false until a parsed reply contains an "allowed" entry. If there are several, the last
     * one wins.
     */
    var isSupportAvailable: Boolean = false

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        for (i in 0 until array.length()) {
            val data = array.getJsonObject(i)
            when (data.getString("type")) {
                "allowed" -> {
                    isSupportAvailable = data.getBoolean("data")
                }
            }
        }
    }
}
