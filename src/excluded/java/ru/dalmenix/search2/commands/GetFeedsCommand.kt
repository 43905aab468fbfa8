/*
 * Requests one page of feed posts with optional filters and turns the JSON array in the reply into
 * FeedListData items. makeRequest maps the constructor arguments to query parameters.
 * parseResponse splits each element into post, user and short content parts, builds one object per
 * part and tags the result with the page and its position on that page. Pages are counted from
 * zero in the constructor and from one in the query.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.PostModeratedStatus
import ru.dalmenix.structures.feed.FeedListData
import ru.dalmenix.structures.feed.FeedPostData
import ru.dalmenix.structures.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.structures.feed.shortcontent.FeedShortContent
import ru.dalmenix.structures.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.structures.feed.shortcontent.ImgContentPreviewSize
import ru.dalmenix.structures.feed.shortcontent.ShortContentType

class GetFeedsCommand(
        private val page: Int,
        private val searchType: SearchType = SearchType.ALL,
        private val searchPeriod: SearchPeriod? = null,
        private val interestId: Int? = null,
        private val userId: Long? = null,
        private val itemsPerPage: Int = 15) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/feeds/feeds"
        request.isCacheEnabled = false
        // page is zero-based here: page 0 is sent as page=1, and page 2 as page=3.
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("limit", itemsPerPage.toString())

        // search[type] is always sent, "all" by default; the other filters below are added only
        // when non-null.
        request.setQueryParameter("search[type]", searchType.value)
        if (searchPeriod != null)
            request.setQueryParameter("search[period]", searchPeriod.value)

        if (interestId != null)
            request.setQueryParameter("search[interest_id]", interestId.toString())

        if (userId != null)
            request.setQueryParameter("search[author_id]", userId.toString())

        return request
    }

    /**
     * Replaced on each parse; empty before the first.
     */
    var feeds: List<FeedListData> = emptyList()

    private fun parseBoolean(value: String?): Boolean {
        // Only "yes" in any letter case is true; null, "no" or any other text gives false.
        return (value != null && value.equals("yes", ignoreCase = true));
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val body = response?.body
        val array = SafeJsonArray(body)

        val result = ArrayList<FeedListData>()

        for (i in 0 until array.length()) {
            val feedData = array.getJsonObject(i)

            val post = feedData.getJsonObject("post");
            val user = feedData.getJsonObject("user")
            val shortContent = feedData.getJsonObject("short_content")

            // Wrapper used only for the dateTime parse of "putdate".
            val safePost = SafeJsonObjectExtended(post)

            // The arguments are positional, so their order must match FeedPostData; "draft" and
            // "read_more" go through parseBoolean.
            val innerPostData = FeedPostData(
                    post.getInteger("id"),
                    post.getInteger("interest_id"),
                    post.getInteger("total_like_count"),
                    post.getInteger("total_nolike_count"),
                    post.getInteger("rating"),
                    PostType.parse(post.getString("post_type")),
                    PostModeratedStatus.parse(post.getString("moderated")),
                    parseBoolean(post.getString("draft")),
                    post.getInteger("comment_count"),
                    safePost.dateTime("putdate"),
                    parseBoolean(post.getString("read_more")),
                    false,
                    false,
                    post.getInteger("total_shows"))

            val innerUserData = FeedUserData(
                    user.getLong("id"),
                    user.getString("username"),
                    Gender.fromId(user.getInteger("sex")))

            // Stores the zero-based page given to the constructor, not the value sent, plus i, the
            // element's index on this page; for example, the third item of page 0 gets (0, 2).
            result.add(FeedListData(innerPostData, innerUserData, getShortContentData(shortContent), page, i))
        }

        feeds = result
    }

    /**
     * Builds the short content from the body_text strings, adding a media object only when the
     * "object" entry has a "type" key.
     */
    private fun getShortContentData(shortContent: SafeJsonObject): FeedShortContent {
        val ctx = ArrayList<String>()

        val texts = shortContent.getStringArray("body_text")
        ctx.addAll(texts)

        val contentObject = shortContent.getJsonObject("object")
        // Without "type" no media fields are read and text-only content is returned.
        if (!contentObject.hasName("type"))
            return FeedShortContent(ctx)

        // With "type" present, the size and every media key are read.
        val size = contentObject.getJsonObject("size")
        return FeedShortContent(ctx, FeedShortContentObject(
                contentObject.getString("img"),
                contentObject.getString("mp4"),
                contentObject.getString("gif"),
                contentObject.getString("webm"),
                ImgContentPreviewSize(
                        size.getInteger("width_lg"),
                        size.getInteger("height_lg"),
                        size.getInteger("width_sm"),
                        size.getInteger("height_sm"),
                ),
                ShortContentType.parse(contentObject.getString("type")),
                contentObject.getString("utube")))
    }

    /**
     * value is the exact string sent as search[type].
     */
    enum class SearchType(val value: String) {
        ALL("all"),
        SELF("self"),
        BEST("best"),
        FAVORITES_AUTHORS("favorites_authors"),
        FAVORITES_POSTS("favorites_posts")
    }

    enum class SearchPeriod(val value: String) {
        HALF_DAY("half_day"),
        DAY("day"),
        WEEK("week"),
        MONTH("month");

        companion object {
            /**
             * Reverses value: "week" gives WEEK, while any string other than the four values
             * throws IllegalStateException.
             */
            fun parse(searchPeriod: String): SearchPeriod {
                return when (searchPeriod) {
                    "half_day" -> HALF_DAY
                    "day" -> DAY
                    "week" -> WEEK
                    "month" -> MONTH
                    else -> throw IllegalStateException("no such type")
                }
            }
        }
    }
}
