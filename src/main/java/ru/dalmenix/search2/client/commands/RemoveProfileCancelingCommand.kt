/*
 * Sends a DELETE to /remove_long_users and requires the reply's "canceled" flag to be true.
 * Otherwise parseResponse throws a RuntimeException, so success is signalled only by returning
 * normally.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.createRequest
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RemoveProfileCancelingCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest =
        createRequest("/remove_long_users", method = "DELETE")

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        if (!json.getBoolean("canceled"))
            throw RuntimeException("Status is not canceled")
    }
}
