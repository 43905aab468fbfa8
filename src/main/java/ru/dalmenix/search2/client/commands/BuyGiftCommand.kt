/*
 * POSTs the gift id to /shop/cards. bought becomes true only when the response status equals
 * bought, ignoring case; any other status leaves it false.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject


class BuyGiftCommand(
    private val id: Int
) : TaborCommand {
    var bought = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request =
            RequestFactory.createRequest(
                "POST",
                "/shop/cards"
            )
        val body = SafeJsonObject()
        body.setInteger("id", id)
        request.setBody(body.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val status = json.getString("status")
        bought = status.equals("bought", true)
    }
}
