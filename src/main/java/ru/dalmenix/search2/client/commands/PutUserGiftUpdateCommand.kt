/*
 * Shows or hides the gift giftId with a PUT to /user_gifts/<giftId> that carries visible in a JSON
 * body. It sets updated when the reply's status is updated, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutUserGiftUpdateCommand(
        private val giftId: Long,
        private val visible: Boolean

) : TaborCommand {
    var updated = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        // giftId goes into the path as a decimal number, so 12 gives /user_gifts/12.
        request.path = "/user_gifts/$giftId"

        val body = SafeJsonObject()
        body.setBoolean("visible", visible)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        updated = taborJson.getString("status").equals("updated", ignoreCase = true)
    }
}
