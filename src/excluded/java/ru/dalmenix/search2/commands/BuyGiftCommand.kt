/*
 * Buys a shop card with a POST that sends the card's id as JSON. It sets bought when the reply's
 * status equals "bought", ignoring case.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class BuyGiftCommand(
        private val id: Int
) : TaborCommand {
    var bought: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/shop/cards")

        val body = SafeJsonObject()
        body.setInteger("id", id)
        request.setBody(body.toBytes())

        return request
    }

    /**
     * A null response throws. Any status other than "bought" leaves bought false.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        bought = json.getString("status").equals("bought", ignoreCase = true)
    }
}
