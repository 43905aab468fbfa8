/*
 * Deletes the heart with the given id by a DELETE on /hearts/hearts/{id} and records in status
 * whether the reply's status reads deleted.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteHeartCommand(private val id: Long) : TaborCommand {
    /**
     * False both before any reply is parsed and for any other status text.
     */
    var status = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        request.setPath("/hearts/hearts/$id")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val js = SafeJsonObject(response!!.body)
        status = js.getString("status").equals("deleted", ignoreCase = true)
    }
}
