/*
 * Fetches posting statistics for one feed author, bypassing the cache, and stores them as a single
 * FeedAuthorInfoData in info.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.feed.FeedAuthorInfoData

class GetFeedAuthorInfoCommand(private val authorId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/feeds/authors/$authorId"

        request.isCacheEnabled = false

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val body = response?.body
        val json = SafeJsonObject(body)
        // The arguments are positional, so their order must match the FeedAuthorInfoData
        // constructor; only rating_posts_all is read as a Double, and every other field is read as
        // an Integer.
        info = FeedAuthorInfoData(json.getDouble("rating_posts_all"),
                json.getInteger("total_posts_public"),
                json.getInteger("total_posts_private"),
                json.getInteger("total_favorites"),
                json.getInteger("total_posts_declined"),
                json.getInteger("correct_percent"),
                json.getInteger("total_posts_complaints"),
                json.getInteger("posts_today_left"))
    }

    /**
     * Only parseResponse sets it; reading it first throws UninitializedPropertyAccessException.
     */
    lateinit var info: FeedAuthorInfoData
        private set

}
