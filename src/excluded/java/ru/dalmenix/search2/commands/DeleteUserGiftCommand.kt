/*
 * Deletes one user gift by id and records in status whether the server reported the deletion,
 * rather than throwing on failure.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteUserGiftCommand(
    private val giftId: Long
) : TaborCommand {

    /**
     * status stays false until parseResponse runs and can be written only inside the class, so
     * callers read it after execution.
     */
    var status = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val req = TaborHttpRequest()
        req.method = "DELETE"
        req.path = "/user_gifts/$giftId"
        return req
    }

    /**
     * A null response throws at the !! before status is touched. The let block ends in an
     * assignment, so the function returns Unit.
     */
    override fun parseResponse(response: TaborHttpResponse?) =
        response!!.body.let {
            val json = SafeJsonObject(it)
            status = json.getString("status").equals("deleted", ignoreCase = true)
        }

}
