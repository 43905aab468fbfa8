/*
 * POSTs a JSON body holding to_id to /hearts/hearts and sets bought from the reply's status field.
 * bought has a private setter, so within this class only parseResponse changes it.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class OfferHeartCommand(private val id: Long) : TaborCommand {

    companion object {
        const val ERROR_NOT_ENOUGH_MONEY: Int = 100
    }

    var bought: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/hearts/hearts")
        val body = SafeJsonObject()
        body.setLong("to_id", id)
        request.body = body.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The comparison ignores case, so "Bought" or "BOUGHT" gives true and any other status
        // gives false.
        bought = SafeJsonObject(response.body).getString("status").equals("bought", ignoreCase = true)
    }
}
