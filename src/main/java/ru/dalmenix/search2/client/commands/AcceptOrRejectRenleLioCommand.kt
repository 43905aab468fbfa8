/*
 * Sends a PUT to /hearts/hearts/{heartId} with a JSON body whose status is confirmed or rejected.
 * It then sets updated when the response's status field equals updated, ignoring case. Any other
 * status leaves updated false.
 */
package ru.dalmenix.search2.client.commands


import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject


class AcceptOrRejectRenleLioCommand(private val heartId: Long, private val status: Status) : TaborCommand {
    var updated = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest(
            "PUT", ""
        )
        // The path is built here from heartId, since the request was created with an empty one.
        request.setPath("/hearts/hearts/" + heartId)
        val json = SafeJsonObject()
        json.setString("status", status.value)
        request.setBody(json.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)

        val status = json.getString("status")
        updated = status.equals("updated", true)
    }

    enum class Status(val value: String) {
        CONFIRMED("confirmed"), REJECTED("rejected");

    }
}
