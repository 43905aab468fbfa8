/*
 * Deletes a comment under a feed post with a DELETE on /comments/{postId}, naming the comment and
 * the post in query parameters and fixing type to feed_posts_all.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class DeleteFeedCommentCommand(private val postId: Long, private val commentId: Long, private val complaint: Boolean?) :
    TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("DELETE")
        request.path = "/comments/$postId"
        request.setQueryParameter("comment_id", commentId.toString())
        request.setQueryParameter("id", postId.toString())
        request.setQueryParameter("type", "feed_posts_all")

        // A null complaint leaves the parameter out; true or false is sent as that literal word.
        complaint?.let { request.setQueryParameter("complaint", if (complaint) "true" else "false") }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // Nothing
    }
}
