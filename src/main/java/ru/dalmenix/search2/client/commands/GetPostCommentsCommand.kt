/*
 * Loads one page of comments for a feed post and keeps them together with the total page count.
 * makeRequest asks for up to 25 items of type "feed_posts_all" plus the counter. parseResponse
 * decodes the body with the injected Gson into PostCommentsResponse, rewrites shortcodes in each
 * comment text, and stores the items and the page count.
 */
package ru.dalmenix.search2.client.commands

import com.google.gson.Gson
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentsResponse
import ru.dalmenix.search2.repositories.replaceShortcodes

class GetPostCommentsCommand(
    private val gson: Gson,
    private val page: Int = 1,
    private val postId: Long
): TaborCommand {

    val comments: MutableList<PostCommentData> = mutableListOf()
    var pageCount: Int = 0

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.create("/comments")
        request.setQueryParameter("page", page.toString())
        request.setQueryParameter("limit", "25")
        request.setQueryParameter("type", "feed_posts_all")
        request.setQueryParameter("require[items]", true.toString())
        request.setQueryParameter("require[counter]", true.toString())
        request.setQueryParameter("id", postId.toString())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseItem = gson.fromJson(
            String(response.body),
            PostCommentsResponse::class.java
        )
        responseItem.items.forEach { item ->
            item.comment.text = item.comment.text.replaceShortcodes()
        }
        // comments is appended to rather than replaced, so parsing more than one response on the
        // same instance accumulates items.
        comments.addAll(responseItem.items)

        pageCount = responseItem.counter.pageCount
        comments.forEach { item ->
            item.comment.text = item.comment.text.replaceShortcodes()
        }
    }

}
