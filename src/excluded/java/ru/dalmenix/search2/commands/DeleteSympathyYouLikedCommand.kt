/*
 * Removes one entry from the you_like list by id with a DELETE under /fenbefen/you_like and throws
 * unless the reply status is exactly "deleted".
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteSympathyYouLikedCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/fenbefen/you_like/" + id
        request.method = "DELETE"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseJson = SafeJsonObject(response.body)
        // An exact, case-sensitive match is required, so "Deleted" would throw.
        if (responseJson.getString("status") != "deleted")
            throw RuntimeException("status != deleted")
    }

    /**
     * The property has no initialiser, and the only constructor assigns it, so every instance
     * carries the id passed in.
     */
    private val id: Long

    constructor(id: Long) {
        this.id = id
    }
}
