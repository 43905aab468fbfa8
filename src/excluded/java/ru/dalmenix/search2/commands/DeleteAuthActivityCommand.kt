/*
 * Deletes one auth activity by id with a DELETE on /auth_activities/{id} and sets status to true
 * only when the reply's status reads deleted in any letter case.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteAuthActivityCommand(private val id: Long) : TaborCommand {
    var status = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        request.path = "/auth_activities/$id"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // A null response throws at the !! before status is changed, so status keeps its earlier
        // value.
        val js = SafeJsonObject(response!!.body)
        status = js.getString("status").equals("deleted", ignoreCase = true)
    }
}
