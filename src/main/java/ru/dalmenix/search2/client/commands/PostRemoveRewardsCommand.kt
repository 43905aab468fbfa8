/*
 * Asks the server to remove a long reward of the given Type, sending only that type's wire string
 * under "type". parseResponse accepts the call only when "status" equals "sent", ignoring case,
 * and otherwise throws a RuntimeException.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostRemoveRewardsCommand(
    private val type: Type,
) : TaborCommand {
    /**
     * Each constant carries the string sent to the server; for example, StopSearch goes out as
     * "stop_search".
     */
    enum class Type(val value: String) {
        Goup("goup"),
        StopSearch("stop_search")
    }

    private fun makeBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        jsonObject.setString("type", type.value)
        return jsonObject.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/remove_long_rewards")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())
        val status = responseObject.getString("status")
        if (!status.equals("sent", ignoreCase = true)) {
            throw RuntimeException("Can't post reward")
        }
    }
}
