/*
 * Buys and sends a gift item to a user through POST /shop/gifts, carrying the item id, message,
 * recipient and the anonymous and private flags in a JSON body, then records whether the reply
 * reports the purchase.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class SendGiftCommand(
        private val id: Int,
        private val message: String,
        private val userId: Long,
        private val anonymous: Boolean,
        private val private_: Boolean) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            method = "POST"
            path = "/shop/gifts"

            body = SafeJsonObject().apply {
                setInteger("item_id", id)
                setString("message", message)
                setLong("user_id", userId)
                setBoolean("anonymous", anonymous)
                // The constructor flag private_ is sent under the JSON key "private".
                setBoolean("private", private_)
            }.toBytes()
        }
    }

    /**
     * Был ли подарок успешно отправлен
     */
    var sendSuccess = false
        private set

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        // True only when "status" equals "bought" ignoring case; a null response throws here
        // before the flag changes, leaving it false.
        sendSuccess = json.getString("status").equals("bought", ignoreCase = true)
    }

    companion object {
        const val ERROR_USER_IGNORED = 104
    }
}
