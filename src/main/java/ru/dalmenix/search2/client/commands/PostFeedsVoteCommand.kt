/*
 * Casts a like or dislike on a feed post and returns the post's updated counts. The request
 * carries the post id and the wire string of the chosen LikeType, and parseResponse turns the
 * response's "status" and "post" object into a FeedLikesStatus.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.feed.likes.FeedLikesPost
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostFeedsVoteCommand(
    private val postId: Long,
    private val likeType: LikeType,
) : TaborCommand {
    /**
     * The wire strings are plural ("likes", "nolikes"), while parseResponse compares the response
     * status with the singular "like" and "nolike".
     */
    enum class LikeType(val value: String) {
        LIKE("likes"),
        DISLIKE("nolikes")
    }

    /**
     * Set only by parseResponse; reading it before a response has been parsed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var feedLikesStatus: FeedLikesStatus

    private fun makeBody(): ByteArray {
        val jsonObject = SafeJsonObject()
        jsonObject.setLong("id", postId)
        jsonObject.setString("status", likeType.value)
        return jsonObject.toBytes()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/feeds/votes")
        request.setBody(makeBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseObject = SafeJsonObject(response.getBody())

        val postObject = responseObject.getJsonObject("post")
        val status = responseObject.getString("status")

        // The two flags are true only when status equals "like" or "nolike" exactly; any other
        // value leaves both false while the counts and rating are still filled in.
        feedLikesStatus = FeedLikesStatus(
            status == "like",
            status == "nolike",
            FeedLikesPost(
                postObject.getInteger("total_like_count"),
                postObject.getInteger("total_nolike_count"),
                postObject.getInteger("rating"),
            )
        )
    }
}
