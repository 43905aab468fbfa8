/*
 * Asks the server to remove one kind of long reward, chosen by Type. Any reply whose status is not
 * "sent" is treated as a failure.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PostRemoveRewardsCommand(private val type: Type) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.method = "POST"
        webRequest.path = "/remove_long_rewards"
        webRequest.body = makeBody()
        return webRequest
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("type", type.value)
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val result: SafeJsonObject
        // A null response throws NullPointerException here rather than being treated as success.
        val body = response!!.body
        result = SafeJsonObject(body)
        val status = result.getString("status")
        // Case is ignored, so "SENT" also passes; any other value throws.
        if (!status.equals("sent", ignoreCase = true)) {
            throw RuntimeException("Can't post reward")
        }
    }

    enum class Type(val value: String) {
        Goup("goup"), StopSearch("stop_search")
    }
}
