/*
 * Deletes one comment from a feed post and can optionally mark the deletion as a complaint. The
 * reply is not read.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class DeleteFeedCommentCommand(
    private val postId: Long,
    private val commentId: Long,
    private val complaint: Boolean?
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "DELETE"
        // The post id appears both in the path and in the id parameter. For example, post 42 with
        // comment 7 gives /comments/42 with comment_id=7, id=42 and type=feed_posts_all.
        r.path = "/comments/$postId"
        r.setQueryParameter("comment_id", commentId.toString())
        r.setQueryParameter("id", postId.toString())
        r.setQueryParameter("type", "feed_posts_all")
        // A null complaint leaves the parameter out entirely, so the request carries no complaint
        // value at all rather than "false".
        if (complaint != null) {
            r.setQueryParameter("complaint", if (complaint) "true" else "false")
        }
        return r
    }

    override fun parseResponse(response: TaborHttpResponse) {
    }
}
