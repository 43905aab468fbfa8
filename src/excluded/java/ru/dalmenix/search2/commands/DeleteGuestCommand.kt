/*
 * Deletes a single guest entry by id with a DELETE on /guests/{id}.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteGuestCommand(private val id: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        request.setPath("/guests/$id")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val js = SafeJsonObject(response!!.body)
        val status = js.getString("status")
        // Any status other than deleted, ignoring case, throws, so a normal return from
        // parseResponse means the server confirmed the removal; a null response throws earlier at
        // the !!.
        if (!status.equals("deleted", ignoreCase = true)) {
            throw RuntimeException("Can't delete user. The status is not deleted")
        }
    }
}
