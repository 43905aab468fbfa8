/*
 * Reshapes post content for the feed. It merges runs of adjacent text blocks into one, and it
 * builds a feed summary from the first text block and the first block with an image. A known
 * preview size is reused only while the image URL is unchanged.
 */
package app.feed6

import android.text.TextUtils
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.data.feed.post.PostContent
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostData
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContent
import ru.dalmenix.search2.data.feed.shortcontent.FeedShortContentObject
import ru.dalmenix.search2.data.feed.shortcontent.ImgContentPreviewSize
import ru.dalmenix.search2.data.feed.shortcontent.ShortContentType

fun List<PostContent>.mergeTextContents(): List<PostContent> {
    if (isEmpty()) return this
    val result = mutableListOf<PostContent>()
    var buffer = StringBuilder()
    for (i in 0 until size - 1) {
        val content = get(i)
        val next = get(i + 1)
        if (content.type == PostContentType.TEXT && next.type == PostContentType.TEXT) {
            if (i.isPrecededByText(this)) {
                buffer.append("\n")
            }
            buffer.append(content.text)
        } else if (buffer.isNotEmpty()) {
            if (content.type == PostContentType.TEXT) {
                buffer.append("\n").append(content.text)
            }
            // Merged blocks get id -1, and the buffer is reset for the next run.
            result.add(PostContent.forText(-1, PostContentType.TEXT, buffer.toString()))
            buffer = StringBuilder()
        } else {
            result.add(content)
        }
    }
    // The loop never visits the last element, so a trailing text block always closes the buffer
    // and is re-created with id -1, even when it stands alone.
    val last = get(size - 1)
    if (last.type == PostContentType.TEXT) {
        if ((size - 1).isPrecededByText(this)) {
            buffer.append("\n")
        }
        buffer.append(last.text)
        result.add(PostContent.forText(-1, PostContentType.TEXT, buffer.toString()))
    } else {
        result.add(last)
    }
    return result
}

/**
 * The Int receiver is an index; it returns true only when the element before it is text, and false
 * at index 0.
 */
private fun Int.isPrecededByText(content: List<PostContent>): Boolean {
    val prevPrev = content.getOrNull(this - 1)
    if (prevPrev?.type == PostContentType.TEXT) {
        return true
    }
    return false
}

fun PostData.toFeedListData(
        page: Int,
        position: Int,
        oldSize: ImgContentPreviewSize?,
        oldImgPreview: String?
): FeedListData {
    val text = content.find { it.text != null }
    val img = content.find { it.img != null || it.contentObject?.imgPreview != null }
    // TextUtils.equals treats two nulls as equal, and it compares the block's own img, not its
    // preview.
    val oldSizeMatches = img != null && TextUtils.equals(img.img, oldImgPreview)
    val shortContent = when {
        text != null && img != null -> FeedShortContent(
                listOf(text.text),
                img.toShortContentObject(if (oldSizeMatches) oldSize else null))
        img != null -> FeedShortContent(
                listOf(),
                img.toShortContentObject(if (oldSizeMatches) oldSize else null))
        else -> FeedShortContent(listOf(text!!.text))
    }
    return FeedListData(
            this.post,
            this.user,
            shortContent,
            page,
            position
    )
}

fun PostContent.toShortContentObject(size: ImgContentPreviewSize?): FeedShortContentObject {
    val contentObject = this.contentObject
    // The preview falls back to the block's img, and the size argument wins over the content
    // object's own size.
    return FeedShortContentObject(
            contentObject?.imgPreview ?: this.img,
            contentObject?.mp4,
            contentObject?.gif,
            contentObject?.webm,
            size ?: contentObject?.size,
            ShortContentType.parse(type.type),
            utube
    )
}
