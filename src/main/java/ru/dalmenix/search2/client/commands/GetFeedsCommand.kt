/*
 * Requests one page of feed posts and turns each returned item into a FeedListData. makeRequest
 * maps the constructor's filters to query parameters, sending the optional ones only when they are
 * non-null. parseResponse walks the JSON array and builds post, author and short-content parts
 * from each element's "post", "user" and "short_content" objects. The result replaces feeds, which
 * holds an empty list until a response is parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContent
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetFeedsCommand(
    private val page: Int,
    private val searchType: SearchType = SearchType.ALL,
    private val searchPeriod: SearchPeriod? = null,
    private val interestId: Int? = null,
    private val userId: Long? = null,
    private val itemsPerPage: Int = 15
) : TaborCommand {

    /**
     * This list is rebuilt on every parse, and each item remembers the page it came from and its
     * position on that page.
     */
    var feeds: List<FeedListData> = listOf()


    /**
     * Body text lines are always kept. The media object is attached only when the "object" entry
     * has a "type" name; otherwise the content is text only.
     */
    private fun getShortContentData(shortContent: SafeJsonObject): FeedShortContent {
        val textItems = arrayListOf<String>()
        textItems.addAll(shortContent.getStringArray("body_text"))

        val objectContent = shortContent.getJsonObject("object")
        if (!objectContent.hasName("type"))
            return FeedShortContent(textItems)

        // The size object supplies the large and small preview dimensions, passed in the order
        // width-large, height-large, width-small, height-small.
        val size = objectContent.getJsonObject("size")
        return FeedShortContent(
            textItems,
            FeedShortContentObject(
                objectContent.getString("img"),
                objectContent.getString("mp4"),
                objectContent.getString("gif"),
                objectContent.getString("webm"),
                ImgContentPreviewSize(
                    size.getInteger("width_lg"),
                    size.getInteger("height_lg"),
                    size.getInteger("width_sm"),
                    size.getInteger("height_sm")
                ),
                ShortContentType.parse(objectContent.getString("type")),
                objectContent.getString("utube")
            )
        )
    }

    /**
     * Only a case-insensitive "yes" counts as true: "YES" gives true, while "no", any other text
     * or null give false.
     */
    private fun parseBoolean(value: String?): Boolean = value?.equals("yes", ignoreCase = true) ?: false

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        setPath("/feeds/feeds")
        setCacheEnabled(false)
        // page is zero-based here but is sent one-based: page 0 goes out as page=1, and page 2 as
        // page=3.
        setQueryParameter("page", (page + 1).toString())
        setQueryParameter("limit", itemsPerPage.toString())
        // The search type is always sent and defaults to ALL. The period, interest and author
        // filters are added only when given, so leaving one out sends no key at all.
        setQueryParameter("search[type]", searchType.value)
        if (searchPeriod != null) {
            setQueryParameter("search[period]", searchPeriod.value)
        }
        if (interestId != null) {
            setQueryParameter("search[interest_id]", interestId.toString())
        }
        if (userId != null) {
            setQueryParameter("search[author_id]", userId.toString())
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = response.body
        val jsonArray = SafeJsonArray(body)
        feeds = arrayListOf<FeedListData>().apply {
            for (index in 0 until jsonArray.length()) {
                val feedListData = jsonArray.getJsonObject(index)
                val postJsonData = feedListData.getJsonObject("post")
                val userJsonData = feedListData.getJsonObject("user")
                val shortContent = feedListData.getJsonObject("short_content")
                // This wraps the post object so that its "putdate" can be read as a date-time
                // further down.
                val extendedSafeJsonPostItem = SafeJsonObjectExtended(postJsonData)

                // isLikedByMe and isDislikedByMe are not read from the response here and always
                // start as false.
                val postData = FeedPostData(
                    postJsonData.getInteger("id"),
                    postJsonData.getInteger("interest_id"),
                    postJsonData.getInteger("total_like_count"),
                    postJsonData.getInteger("total_nolike_count"),
                    postJsonData.getInteger("rating"),
                    PostType.parse(postJsonData.getString("post_type")),
                    PostModeratedStatus.parse(postJsonData.getString("moderated")),
                    parseBoolean(postJsonData.getString("draft")),
                    postJsonData.getInteger("comment_count"),
                    extendedSafeJsonPostItem.dateTime("putdate"),
                    parseBoolean(postJsonData.getString("read_more")),
                    false,
                    false,
                    postJsonData.getInteger("total_shows")
                )

                // The numeric "sex" value is mapped to a Gender through Gender.fromId.
                val feedUserData = FeedUserData(
                    id = userJsonData.getLong("id"),
                    username = userJsonData.getString("username"),
                    gender = Gender.fromId(userJsonData.getInteger("sex"))
                )

                val shortContentData = getShortContentData(shortContent)
                // page and index tie each item to its zero-based page and its position on it. For
                // example, the third element of page 1 gets page 1 and index 2.
                add(FeedListData(postData, feedUserData, shortContentData, page, index))
            }
        }
    }

    /**
     * value holds the exact string that is sent as search[type].
     */
    enum class SearchType(val value: String) {
        ALL("all"), SELF("self"), BEST("best"), FAVORITES_AUTHORS("favorites_authors"), FAVORITES_POSTS("favorites_posts")
    }

    enum class SearchPeriod(val value: String) {
        HALF_DAY("half_day"), DAY("day"), WEEK("week"), MONTH("month");

        companion object {
            /**
             * Any string outside the four values makes error() throw an IllegalStateException
             * instead of returning a default.
             */
            fun parse(searchPeriod: String): SearchPeriod {
                return when (searchPeriod) {
                    HALF_DAY.value -> HALF_DAY
                    DAY.value -> DAY
                    WEEK.value -> WEEK
                    MONTH.value -> MONTH
                    else -> error("no such type")
                }
            }
        }
    }
}
