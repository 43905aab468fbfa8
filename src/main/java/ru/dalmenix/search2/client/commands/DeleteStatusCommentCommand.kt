/*
 * Builds a DELETE request that removes one comment on a user status: the status id goes in the
 * path, and the comment id and profile id go in query parameters. The reply is ignored.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpResponse

class DeleteStatusCommentCommand(
    val profileId: Long,
    val statusId: Long,
    val id: Long,
    val complaint: Boolean?
) : TaborCommand {

    override fun makeRequest() = RequestFactory.createRequest("DELETE", "").apply {
        setPath("/comments/$statusId")
        setQueryParameter("comment_id", id.toString())
        setQueryParameter("status_user_id", profileId.toString())
        setQueryParameter("type", "status_user")
        // A null complaint sends no complaint parameter at all.
        if (complaint != null) {
            setQueryParameter("complaint", if (complaint) "true" else "false")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) = Unit
}
