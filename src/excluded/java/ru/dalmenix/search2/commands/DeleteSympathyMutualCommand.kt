/*
 * Removes a mutual sympathy by id with a DELETE under /fenbefen/mutuals and throws unless the
 * reply status is exactly "deleted".
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteSympathyMutualCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        // id is assigned in the only constructor, so it is set before this method can run.
        request.path = "/fenbefen/mutuals/" + id
        request.method = "DELETE"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseJson = SafeJsonObject(response.body)
        // The comparison is case-sensitive, unlike the status checks elsewhere that use
        // ignoreCase, so "Deleted" would throw.
        if (responseJson.getString("status") != "deleted")
            throw RuntimeException("status != deleted")
    }

    private val id: Long

    constructor(id: Long) {
        this.id = id
    }
}
