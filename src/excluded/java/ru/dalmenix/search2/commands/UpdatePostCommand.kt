/*
 * Edits an existing feed post through a PUT to /feeds/feeds/{postId} with a JSON body. Callers
 * describe the post body as Content items, made by the companion factories or restored from a
 * Parcel. makeRequest turns them into a JSON array string with generateFullContent and puts it
 * under full_content, next to post_type, an optional interest_id and draft set to 0. parseResponse
 * reads the reply's status but keeps nothing, so the command has no result fields.
 */
package ru.dalmenix.search2.commands

import android.os.Parcel
import android.os.Parcelable

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.feed.post.PostContentType
import ru.dalmenix.search2.data.feed.post.PostType

class UpdatePostCommand(
    private val postId: Long,
    private val postType: PostType,
    private val content: List<Content>?,
    private val interestId: Int?
) : TaborCommand {
    /**
     * The private constructor leaves the factories and the Parcel constructor as the only ways to
     * build one; a text item carries text and no id, and a photo or video item carries an id and
     * no text.
     */
    class Content private constructor(
        val postContentType: PostContentType,
        val photoId: Long?,
        val text: String?
    ) : Parcelable {
        /**
         * Fields are read back in the order writeToParcel writes them, and the type goes through
         * its string form, so PostContentType.toString and parse must agree.
         */
        constructor(parcel: Parcel) : this(
            PostContentType.parse(parcel.readString()),
            (parcel.readValue(Long::class.java.classLoader) as? Long),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(postContentType.toString())
            // writeValue keeps a null photoId as null, which readValue with the as? Long cast
            // restores.
            parcel.writeValue(photoId)
            parcel.writeString(text)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Content> {
            override fun createFromParcel(parcel: Parcel): Content {
                return Content(parcel)
            }

            override fun newArray(size: Int): Array<Content?> {
                return arrayOfNulls(size)
            }

            fun ofText(text: String): Content {
                return Content(PostContentType.TEXT, null, text)
            }

            fun ofPhoto(photoId: Long): Content {
                return Content(PostContentType.PHOTO, photoId, null)
            }

            /**
             * A video item keeps its id in photoId, and generateFullContent sends it as photo_id.
             */
            fun ofVideo(photoId: Long): Content {
                return Content(PostContentType.VIDEO, photoId, null)
            }
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("PUT")
        request.setPath("/feeds/feeds/$postId")
        val json = SafeJsonObject()
        interestId?.let { json.setInteger("interest_id", it) }
        json.setInteger("post_type", postType.intType)
        // With null content, full_content is left out of the body; an empty list sends the string
        // [].
        content?.let {
            json.setString("full_content", generateFullContent(it))
        }
        json.setInteger("draft", 0)
        request.setBody(json.toBytes())
        return request
    }

    private fun generateFullContent(content: List<Content>): String {
        val builder = StringBuilder("[")
        for (i in content.indices) {
            val item = content[i]
            when (item.postContentType) {
                PostContentType.TEXT -> {
                    // Backslashes are escaped first, because escaping them later would double the
                    // backslashes added for line breaks and quotes. A line break becomes \n and a
                    // quote becomes \". Any other control character becomes a \u00XX escape.
                    builder.append(
                        "{\"type\": \"text\", " +
                        "\"value\": \"" + item.text!!.replace("\\", "\\\\").replace("\n", "\\n").replace("\"", "\\\"")
                            .replace(Regex("[\\u0000-\\u001f]")) { String.format("\\u%04x", it.value[0].code) } + "\"}")
                }
                // Ids are written inside quotes, so they reach the server as strings, e.g. photoId
                // 42 gives {"type": "photo", "photo_id": "42"}.
                PostContentType.PHOTO -> builder.append("{\"type\": \"photo\", \"photo_id\": \"" + item.photoId + "\"}")
                PostContentType.GIF -> builder.append("{\"type\": \"gif\", \"photo_id\": \"" + item.photoId + "\"}")
                PostContentType.VIDEO -> builder.append("{\"type\": \"video\", \"photo_id\": \"" + item.photoId + "\"}")
                else -> {}
            }

            // A comma follows every item but the last, so a text item then a photo item yields
            // [{...},{...}].
            if (i < content.size - 1) {
                builder.append(",")
            }
        }
        return builder.append("]").toString()
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        SafeJsonObject(response?.body).getString("status")
    }
}
