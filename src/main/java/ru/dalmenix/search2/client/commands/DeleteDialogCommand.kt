/*
 * Deletes the dialog with one user by sending a DELETE to /messages/users with the user id as a
 * query parameter. parseResponse leaves the reply unread, so no outcome is exposed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

/**
 * Удаление диалога с пользователем
 */
class DeleteDialogCommand(private val profileId: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "DELETE"
        request.path = "/messages/users"
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
    }
}
