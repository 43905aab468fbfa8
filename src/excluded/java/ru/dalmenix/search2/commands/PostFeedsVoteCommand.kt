/*
 * Sends a like or dislike for a feed post and turns the reply into a FeedLikesStatus. makeRequest
 * posts the id and the LikeType string. parseResponse then reads the post's counters and the
 * user's current status.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.feed.likes.FeedLikesPost
import ru.dalmenix.structures.feed.likes.FeedLikesStatus

class PostFeedsVoteCommand(private val postId: Long, private val likeType: LikeType) : TaborCommand {

    /**
     * Declared lateinit, so reading it before parseResponse has run throws.
     */
    lateinit var feedLikesStatus: FeedLikesStatus

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.method = "POST"
        webRequest.path = "/feeds/votes"
        webRequest.body = makeBody()
        return webRequest
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setLong("id", postId)
        json.setString("status", likeType.value)
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val body = response?.body
        val json = SafeJsonObject(body)
        val post = json.getJsonObject("post")
        val status = json.getString("status")
        // Status "like" sets only the first flag and "nolike" only the second. Any other value
        // leaves both false.
        this.feedLikesStatus = FeedLikesStatus(status == "like", status == "nolike",
                FeedLikesPost(post.getInteger("total_like_count"), post.getInteger("total_nolike_count"), post.getInteger("rating")))
    }

    /**
     * These sent strings are plural, unlike the "like" and "nolike" values matched in the reply.
     */
    enum class LikeType(val value: String) {
        LIKE("likes"), DISLIKE("nolikes")
    }
}
