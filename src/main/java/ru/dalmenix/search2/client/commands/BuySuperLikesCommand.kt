/*
 * Buys a given number of super likes. makeRequest sends a POST whose JSON body holds the count.
 * parseResponse checks the returned status and throws unless the purchase is confirmed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class BuySuperLikesCommand(
    private val count: Int
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/services/super_likes"

        val body = SafeJsonObject()
        body.setInteger("count", count)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        val status = obj.getString("status")
        // The check ignores case, so "Bought" passes. Any other status, such as "failed", makes
        // parseResponse throw instead of returning normally.
        if (!status.equals("bought", true)) {
            throw RuntimeException("The status is not bought")
        }
    }
}
