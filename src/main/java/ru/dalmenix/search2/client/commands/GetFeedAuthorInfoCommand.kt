/*
 * Loads one author's feed statistics: makeRequest puts the author id into the path with caching
 * off, and parseResponse reads the returned JSON object into info.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.feed.FeedAuthorInfoData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetFeedAuthorInfoCommand(private val authorId: Long) : TaborCommand {
    /**
     * Because info is lateinit, reading it before parseResponse has assigned it throws
     * UninitializedPropertyAccessException. Only this class can set it.
     */
    lateinit var info: FeedAuthorInfoData
        private set

    override fun makeRequest() = TaborHttpRequest().apply {
        setPath("/feeds/authors/$authorId")
        setCacheEnabled(false)
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // The arguments are positional, so their order must match the FeedAuthorInfoData
        // constructor. The rating is the only value read as a double.
        info = FeedAuthorInfoData(
            json.getDouble("rating_posts_all"),
            json.getInteger("total_posts_public"),
            json.getInteger("total_posts_private"),
            json.getInteger("total_favorites"),
            json.getInteger("total_posts_declined"),
            json.getInteger("correct_percent"),
            json.getInteger("total_posts_complaints"),
            json.getInteger("posts_today_left")
        )
    }
}
