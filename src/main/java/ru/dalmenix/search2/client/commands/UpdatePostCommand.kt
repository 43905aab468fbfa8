/*
 * Sends a PUT to /feeds/feeds/{postId} that updates a post's type, optional interest and optional
 * content, with draft always 0. Content items are Content values, made through the ofText, ofPhoto
 * and ofVideo factories or restored from a Parcel. generateFullContent turns the list into a JSON
 * array string, and that string goes into the body as the field full_content. parseResponse reads
 * the status field of the reply.
 */
package ru.dalmenix.search2.client.commands

import android.os.Parcel
import android.os.Parcelable
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class UpdatePostCommand(
    private val postId: Long,
    private val postType: PostType,
    private val content: List<Content>?,
    private val interestId: Int?
) : TaborCommand {
    /**
     * One post item: a content type plus either text or a media id. The private constructor leaves
     * creation to the factories and the Parcel constructor.
     */
    class Content private constructor(
        val postContentType: PostContentType,
        val photoId: Long?,
        val text: String? = null
    ) : Parcelable {
        /**
         * Reads the fields in the same order that writeToParcel writes them: type string, nullable
         * photo id, then text.
         */
        constructor(parcel: Parcel) : this(
            PostContentType.parse(parcel.readString()),
            parcel.readValue(Long::class.java.classLoader) as? Long,
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(postContentType.toString())
            // writeValue keeps a null photo id, so text items round-trip with photoId still null.
            parcel.writeValue(photoId)
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Content?> {
            fun ofText(text: String): Content {
                return Content(PostContentType.TEXT, null, text)
            }

            fun ofPhoto(photoId: Long): Content {
                return Content(PostContentType.PHOTO, photoId)
            }

            /**
             * A video item keeps its id in photoId, the same field that photos use.
             */
            fun ofVideo(photoId: Long): Content {
                return Content(PostContentType.VIDEO, photoId)
            }

            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }
        }

    }

    // Builds the post content as a JSON array string.
    private fun generateFullContent(content: List<Content>): String {
        // The text escape replaces backslashes first, so the backslashes added for newlines and
        // quotes are not doubled. For example, a"b becomes {"type": "text", "value": "a\"b"}.
        // Any other control character becomes a \u00XX escape.
        val result = StringBuilder()
        result.append("[")
        // A comma goes after each item except the last, so an empty list gives [].
        for (i in content.indices) {
            val model = content[i]
            when (model.postContentType) {
                PostContentType.TEXT -> result.append(
                    "{\"type\": \"text\", \"value\": \"" +
                            model.text!!
                                .replace("\\", "\\\\")
                                .replace("\n", "\\n")
                                .replace("\"", "\\\"")
                                .replace(Regex("[\\u0000-\\u001f]")) { String.format("\\u%04x", it.value[0].code) } + "\"}"
                )
                // The media id is written as a quoted string, so photo 42 gives {"type": "photo",
                // "photo_id": "42"}.
                PostContentType.PHOTO -> result.append("{\"type\": \"photo\", \"photo_id\": \"" + model.photoId + "\"}")
                PostContentType.GIF -> result.append("{\"type\": \"gif\", \"photo_id\": \"" + model.photoId + "\"}")
                PostContentType.VIDEO -> result.append("{\"type\": \"video\", \"photo_id\": \"" + model.photoId + "\"}")
            }
            if (i < content.size - 1) result.append(",")
        }
        result.append("]")
        return result.toString()
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "")
        request.path = "/feeds/feeds/$postId"
        val body = SafeJsonObject()
        if (interestId != null) {
            body.setInteger("interest_id", interestId)
        }
        body.setInteger("post_type", postType.intType)
        if (content != null) {
            // full_content is the array serialized as text, not a nested JSON array. Null content
            // leaves the field out, while an empty list sends "[]".
            body.setString("full_content", generateFullContent(content))
        }
        body.setInteger("draft", 0)
        request.body = body.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        body.getString("status")
    }
}
