/*
 * Sends DELETE to /remove_long_users with no parameters, then treats any reply whose "canceled"
 * flag is not true as a failure by throwing.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RemoveProfileCancelingCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/remove_long_users"
            method = "DELETE"
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // A response is required: a null response fails here with a NullPointerException before
        // any JSON is read.
        val json = SafeJsonObject(response!!.body)
        if (!json.getBoolean("canceled")) throw RuntimeException("Status is not canceled")
    }
}
