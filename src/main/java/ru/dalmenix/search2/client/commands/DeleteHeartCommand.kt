/*
 * Removes one heart by id with a DELETE to /hearts/hearts/{id} and keeps the outcome in status.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteHeartCommand(private val id: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "DELETE"
        r.path = "/hearts/hearts/$id"
        return r
    }

    /**
     * Starts false. After parseResponse it is true only for a "deleted" status, in any letter
     * case.
     */
    var status: Boolean = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        status = obj.getString("status").equals("deleted", true)
    }
}
