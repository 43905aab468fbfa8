/*
 * Shows or hides one of the user's gifts with a PUT carrying a visible flag, then sets updated
 * from the reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutUserGiftUpdateCommand(private val giftId: Long, private val visible: Boolean) : TaborCommand {

    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/user_gifts/$giftId"
        val json = SafeJsonObject()
        json.setBoolean("visible", visible)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // This is true only for a status of "updated" in any case; for example, "UPDATED" counts,
        // but "ok" leaves updated false.
        updated = json.getString("status").equals("updated", ignoreCase = true)
    }
}
