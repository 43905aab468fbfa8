/*
 * Requests one page of comments on a feed post, 25 per page, and asks the server for both the
 * items and a page counter. parseResponse turns the body into PostCommentsResponse with Gson and
 * converts smile short names in each comment text to Unicode. It then appends the items to
 * comments and stores the server's page count in pageCount.
 */
package ru.dalmenix.search2.commands

import com.google.gson.Gson
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary
import ru.dalmenix.structures.feed.post.comments.PostCommentData
import ru.dalmenix.structures.feed.post.comments.PostCommentsResponse

class GetPostCommentsCommand(
    private val gson: Gson,
    private val page: Int = 1,
    private val postId: Long
) : TaborCommand {

    private var _pageCount = 0
    private val _comments = mutableListOf<PostCommentData>()

    /**
     * Has a public setter, so callers can overwrite the page count that parseResponse stored.
     */
    var pageCount: Int
        get() = _pageCount
        set(value) {
            _pageCount = value
        }

    /**
     * Exposes the same list that parseResponse appends to, so callers see the items added by later
     * parses.
     */
    val comments: MutableList<PostCommentData>
        get() = _comments

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            path = "/comments"
            setQueryParameter("page", page.toString())
            setQueryParameter("limit", "25")
            setQueryParameter("type", "feed_posts_all")
            setQueryParameter("require[items]", "true")
            setQueryParameter("require[counter]", "true")
            setQueryParameter("id", postId.toString())
        }

    override fun parseResponse(response: TaborHttpResponse?) {
        // A null response or body leaves comments and pageCount as they were.
        if (response != null && response.body != null) {
            val responseBody = response.body
            val commentsResponse = gson.fromJson(String(responseBody), PostCommentsResponse::class.java)
            commentsResponse.items.forEach {
                it.comment.text = SmileAssetDictionary.shortNameToUnicode(it.comment.text, false)
            }
            _comments.addAll(commentsResponse.items)
            _pageCount = commentsResponse.counter.pageCount
        }
        // Runs over the whole list in comments, including items added by earlier parses, even when
        // this response was null.
        comments.forEach {
            it.comment.text = SmileAssetDictionary.shortNameToUnicode(it.comment.text, false)
        }
    }
}
