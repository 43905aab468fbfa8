/*
 * Builds a DELETE that removes one comment from a user's status. The status id goes in the path,
 * and the comment id and status owner go as query parameters. The response is not inspected.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteStatusCommentCommand(val profileId: Long, val statusId: Long, val id: Long, val complaint: Boolean?) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {

        val request = TaborHttpRequest()
        request.method = "DELETE"
        request.path = "/comments/$statusId"
        request.setQueryParameter("comment_id", id.toString())
        // The status is identified by its id together with its owner's id, sent as status_user_id
        // next to type status_user.
        request.setQueryParameter("status_user_id", profileId.toString())
        request.setQueryParameter("type", "status_user")
        // A null complaint leaves the parameter out, while true or false is sent as the matching
        // string.
        if (complaint != null)
            request.setQueryParameter("complaint", if (complaint) "true" else "false")

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {

    }
}
