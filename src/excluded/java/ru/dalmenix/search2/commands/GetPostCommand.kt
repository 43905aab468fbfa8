/*
 * Fetches one feed post by id and turns the JSON reply into a PostData made of the post's counters
 * and flags, its author and its content blocks. makeRequest puts postId into the path.
 * parseResponse reads the "post", "user", "content" and "vote" parts and builds FeedPostData and
 * FeedUserData from them. It converts each content entry through getContentData, which sends GIF
 * entries on to parseVideo. It stores the result in post and then calls loadImages to put each
 * content block's image into the cache.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.client.image_loader.ImageLoader
import app.delegates.ServiceDelegate
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.PostModeratedStatus
import ru.dalmenix.structures.feed.FeedPostData
import ru.dalmenix.structures.feed.FeedUserData
import ru.dalmenix.structures.feed.post.PostContent
import ru.dalmenix.structures.feed.post.PostContentType
import ru.dalmenix.structures.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.structures.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.structures.feed.shortcontent.ImgContentPreviewSize
import ru.dalmenix.structures.feed.shortcontent.ShortContentType

class GetPostCommand(
    private val postId: Long
): TaborCommand {

    /**
     * Assigned only in parseResponse, so reading it before a response has been parsed throws
     * UninitializedPropertyAccessException.
     */
    lateinit var post: PostData

    private val imageLoader by ServiceDelegate<ImageLoader>()

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            path = "/feeds/feeds/${postId}"
        }

    override fun parseResponse(response: TaborHttpResponse?) {
        val responseBody = response?.body
        val jsonObject = SafeJsonObject(responseBody)
        val postJson = jsonObject.getJsonObject("post")
        val userJson = jsonObject.getJsonObject("user")
        val contentJson = jsonObject.getJsonArray("content")
        // Only the exact strings "like" and "nolike" set a flag below; any other value, or a
        // missing vote, leaves both isLiked and isDisliked false.
        val vote = jsonObject.getString("vote")

        // The extended wrapper is used only to read putdate as a date-time; all other post fields
        // come straight from postJson.
        val postJsonExt = SafeJsonObjectExtended(postJson)

        val postCommon = FeedPostData(
            id = postJson.getInteger("id"),
            interestId = postJson.getInteger("interest_id"),
            totalLikeCount = postJson.getInteger("total_like_count"),
            totalNoLikeCount = postJson.getInteger("total_nolike_count"),
            rating = postJson.getInteger("rating"),
            type = PostType.parse(postJson.getString("post_type")),
            moderationStatus = PostModeratedStatus.parse(postJson.getString("moderated")),
            isDraft = parseBoolean(postJson.getString("draft")),
            commentsCount = postJson.getInteger("comment_count"),
            putdate = postJsonExt.dateTime("putdate"),
            isReadMore = parseBoolean(postJson.getString("read_more")),
            isLiked = vote == "like",
            isDisliked = vote == "nolike",
            totalShows = postJson.getInteger("total_shows")
        )

        val user = FeedUserData(
            id = userJson.getLong("id"),
            username = userJson.getString("username"),
            gender = Gender.fromId(userJson.getInteger("sex")),
            avatarUrl = userJson.getString("avatar_url")
        )

        val content = getContentData(contentJson)
        post = PostData(postCommon, user, content)

        // Must run after post is assigned, because loadImages reads post.content.
        loadImages()
    }

    /**
     * Builds the blocks in the same order as the JSON array, one PostContent per entry. The type
     * string picks which fields are read: "text" for TEXT, an "img" string for PHOTO, a nested
     * "img" object for GIF, and "utube" plus "img" for VIDEO.
     */
    private fun getContentData(shortContent: SafeJsonArray): List<PostContent> {
        val contentList = mutableListOf<PostContent>()

        for (i in 0 until shortContent.length()) {
            val contentJson = shortContent.getJsonObject(i)

            val type = PostContentType.parse(contentJson.getString("type"))
            val id = contentJson.getLong("id")
            val postContentData: PostContent

            when (type) {
                PostContentType.TEXT -> {
                    postContentData = PostContent.forText(
                        id = id,
                        type = type,
                        text = contentJson.getString("text")
                    )
                    contentList.add(postContentData)
                }
                PostContentType.PHOTO -> {
                    postContentData = PostContent.forImage(
                        id = id,
                        type = type,
                        img = contentJson.getString("img")
                    )
                    contentList.add(postContentData)
                }
                // For GIF entries "img" is an object holding several URLs and sizes, not a plain
                // URL, so parseVideo handles it and builds the block with PostContent.forGif.
                PostContentType.GIF -> {
                    val contentSmall = contentJson.getJsonObject("img")
                    postContentData = parseVideo(id, type, contentSmall)
                    contentList.add(postContentData)
                }
                // The video link is read from the "utube" key, and the preview image comes from
                // the "img" string.
                PostContentType.VIDEO -> {
                    postContentData = PostContent.forVideo(
                        id = id,
                        type = type,
                        videoUrl = contentJson.getString("utube"),
                        previewImg = contentJson.getString("img")
                    )
                    contentList.add(postContentData)
                }
            }
        }

        return contentList
    }

    /**
     * Reads the img, mp4, gif and webm URLs, the large and small dimensions from the nested "size"
     * object, and the preview type from "type". previewCode is null for every block built here.
     */
    private fun parseVideo(id: Long, type: PostContentType, content: SafeJsonObject): PostContent {
        val imgSizeJson = content.getJsonObject("size")
        return PostContent.forGif(
            id = id,
            type = type,
            previewData = FeedShortContentObject(
                img = content.getString("img"),
                mp4Preview = content.getString("mp4"),
                gif = content.getString("gif"),
                webmPreview = content.getString("webm"),
                contentSize = ImgContentPreviewSize(
                    largeWidth = imgSizeJson.getInteger("width_lg"),
                    largeHeight = imgSizeJson.getInteger("height_lg"),
                    smallWidth = imgSizeJson.getInteger("width_sm"),
                    smallHeight = imgSizeJson.getInteger("height_sm")
                ),
                previewType = ShortContentType.parse(content.getString("type")),
                previewCode = null
            )
        )
    }

    /**
     * Only "yes" counts as true, in any letter case. For example "YES" gives true, while "true",
     * "1" and null give false.
     */
    private fun parseBoolean(text: String?): Boolean {
        if (text == null) return false
        return text.equals("yes", ignoreCase = true)
    }

    /**
     * Makes one loadImageToCache call per content block, in list order, passing that block's img
     * value.
     */
    private fun loadImages() {
        for (i in 0 until post.content.size) {
            imageLoader.loadImageToCache(post.content[i].img)
        }
    }
}
