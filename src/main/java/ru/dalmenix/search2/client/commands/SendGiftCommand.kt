/*
 * POSTs a JSON body to /shop/gifts holding the item id, message, recipient id, and the anonymous
 * and private flags. sendSuccess is set when the reply's status equals "bought", ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class SendGiftCommand(private val id: Int, private val message: String, private val userId: Long, private val anonymous: Boolean, private val isPrivate: Boolean) : TaborCommand {
    /**
     * Any other status leaves this false, as does a command whose response was never parsed.
     */
    var sendSuccess = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/shop/gifts")
        val json = SafeJsonObject()
        json.setInteger("item_id", id)
        json.setString("message", message)
        json.setLong("user_id", userId)
        json.setBoolean("anonymous", anonymous)
        json.setBoolean("private", isPrivate)
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")
        sendSuccess = status.equals("bought", ignoreCase = true)
    }

    companion object {
        const val ERROR_USER_IGNORED = 104
    }
}
