/*
 * Deletes the whole dialog with one user by sending a DELETE to /messages/users with that user's
 * id as the user_id query parameter; nothing is read back.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteDialogCommand(private val profileId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/messages/users")
        request.setMethod("DELETE")
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // Nothing
    }
}
