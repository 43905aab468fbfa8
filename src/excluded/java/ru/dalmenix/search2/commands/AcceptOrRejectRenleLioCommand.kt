/*
 * Sends a PUT to the heart's path with a JSON body holding the chosen status string. It sets
 * updated when the reply's status equals "updated", ignoring case.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class AcceptOrRejectRenleLioCommand(
        private val heartId: Long,
        private val status: Status
) : TaborCommand {
    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("PUT")
        request.setPath("/hearts/hearts/" + heartId)

        val body = SafeJsonObject()
        body.setString("status", status.value)
        request.setBody(body.toBytes())

        return request
    }

    /**
     * A null response throws here. Any other status leaves updated false.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        updated = json.getString("status").equals("updated", ignoreCase = true)
    }

    /**
     * Each constant carries the exact string written to the body's "status" field.
     */
    enum class Status(val value: String) {
        CONFIRMED("confirmed"),
        REJECTED("rejected")
    }
}
