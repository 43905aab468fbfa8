/*
 * Loads one feed post by id and assembles a PostData from three parts of the reply: the post's
 * counters and flags, its author, and its list of content blocks. makeRequest puts the id in the
 * path. parseResponse reads the post, user, content and vote members, builds FeedPostData,
 * FeedUserData and the content list, assigns post, and only then warms the image cache for each
 * content block. Reading post before parseResponse has run throws, because it is lateinit.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.PostModeratedStatus
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.PostContent
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import app.links.LazyService

class GetPostCommand(
    private val postId: Long
) : TaborCommand {

    lateinit var post: PostData

    /**
     * Delegated through LazyService and used only by loadImages.
     */
    private val imageLoader by LazyService(ImageLoader::class.java)

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            setPath("/feeds/feeds/$postId")
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        val jsonPost = root.getJsonObject("post")
        val jsonUser = root.getJsonObject("user")
        val jsonContent = root.getJsonArray("content")
        val jsonVote = root.getString("vote")

        val jsonPostExtended = SafeJsonObjectExtended(jsonPost)
        // This local postId comes from the reply's "id" as an Int and shadows the constructor's
        // Long postId for the rest of the method.
        val postId = jsonPost.getInteger("id")
        val interestId = jsonPost.getInteger("interest_id")
        val likeCount = jsonPost.getInteger("total_like_count")
        val dislikeCount = jsonPost.getInteger("total_nolike_count")
        val rating = jsonPost.getInteger("rating")
        val postType = PostType.parse(jsonPost.getString("post_type"))
        val moderateStatus = PostModeratedStatus.parse(jsonPost.getString("moderated"))
        // The draft and read_more values are strings turned into booleans by parseBoolean, so only
        // "yes" in any letter case counts as true.
        val isDraft = jsonPost.getString("draft").parseBoolean()
        val commentCount = jsonPost.getInteger("comment_count")
        val publicTime = jsonPostExtended.dateTime("putdate")
        val isReadMore = jsonPost.getString("read_more").parseBoolean()
        // The vote string decides both flags: "like" sets isLiked, "nolike" sets isDisliked, and
        // any other value leaves both false.
        val isLiked = jsonVote == "like"
        val isDisliked = jsonVote == "nolike"
        val viewCount = jsonPost.getInteger("total_shows")

        val postData = FeedPostData(
            postId,
            interestId,
            likeCount,
            dislikeCount,
            rating,
            postType,
            moderateStatus,
            isDraft,
            commentCount,
            publicTime,
            isReadMore,
            isLiked,
            isDisliked,
            viewCount
        )

        val userId = jsonUser.getLong("id")
        val username = jsonUser.getString("username")
        val sex = Gender.fromId(jsonUser.getInteger("sex"))
        val photoUrl = jsonUser.getString("avatar_url")
        val userData = FeedUserData(userId, username, sex, photoUrl)

        val contentData = getContentData(jsonContent)

        this.post = PostData(
            postData,
            userData,
            contentData
        )

        // loadImages reads this.post, so it must run after the assignment above.
        loadImages()
    }

    /**
     * Each JSON element becomes one PostContent, kept in the same order and chosen by its "type".
     * TEXT reads "text", PHOTO reads "img" as a string, VIDEO reads "utube" plus "img", and GIF
     * reads "img" as a nested object that is handed to parseVideo.
     */
    private fun getContentData(shortContent: SafeJsonArray): List<PostContent> =
        ArrayList<PostContent>().apply {
            for (i in 0 until shortContent.length()) {
                val item = shortContent.getJsonObject(i)
                val type = PostContentType.parse(item.getString("type"))
                val id = item.getLong("id")
                add(when (type) {
                    PostContentType.TEXT -> {
                        PostContent.forText(
                            id,
                            type,
                            item.getString("text")
                        )
                    }
                    PostContentType.PHOTO -> {
                        PostContent.forImage(
                            id,
                            type,
                            item.getString("img")
                        )
                    }
                    PostContentType.GIF -> {
                        parseVideo(id, type, item.getJsonObject("img"))
                    }
                    PostContentType.VIDEO -> {
                        PostContent.forVideo(
                            id,
                            type,
                            item.getString("utube"),
                            item.getString("img")
                        )
                    }
                })
            }
        }

    /**
     * Passes the img of every content block, whatever its type, to the image loader's cache.
     */
    private fun loadImages() {
        this.post.content.forEach {
            imageLoader.loadImageToCache(it.img)
        }
    }

    /**
     * Builds a GIF block from the nested img object. It takes four media strings, a size object
     * giving the large and small width and height, and a short-content type; the last
     * FeedShortContentObject argument is always null here.
     */
    private fun parseVideo(id: Long, type: PostContentType, content: SafeJsonObject): PostContent =
        PostContent.forGif(
            id,
            type,
            FeedShortContentObject(
                content.getString("img"),
                content.getString("mp4"),
                content.getString("gif"),
                content.getString("webm"),
                content.getJsonObject("size").run {
                    ImgContentPreviewSize(
                        getInteger("width_lg"),
                        getInteger("height_lg"),
                        getInteger("width_sm"),
                        getInteger("height_sm"))
                },
                ShortContentType.parse(content.getString("type")),
                null)
        )

    /**
     * Null gives false; otherwise only a case-insensitive "yes" is true, so "YES" gives true while
     * "no" or "1" give false.
     */
    private fun String?.parseBoolean(): Boolean = if (this == null) false else this.equals("yes", ignoreCase = true)

}
