/*
 * Loads the message preview for one post: makeRequest sends the id as post_id, and parseResponse
 * decodes the body with Gson into the nested classes, then condenses them into a FeedMessageData.
 */
package ru.dalmenix.search2.commands

import com.google.gson.Gson

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.FeedMessageData

class GetMessagesFeedsCommand(private val postId: Long) : TaborCommand {
    var feedMessageData: FeedMessageData? = null
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            path = "/messages/feeds"
            setQueryParameter("post_id", postId.toString())
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = String(response.body)
        val responseModel = Gson().fromJson(json, Response::class.java)

        // Only the type "invalid_post" marks the post as not received; any other type counts as
        // received.
        val received = responseModel.type != "invalid_post"
        val text = responseModel.data.short_content?.body_text?.firstOrNull()
        val img = responseModel.data.short_content?.`object`?.img
        feedMessageData = FeedMessageData(received = received, text = text, img = img)
    }

    /**
     * Property names match the snake_case JSON keys so Gson binds them by name; object is
     * backquoted because it is a Kotlin keyword.
     */
    data class Response(
        val type: String,
        val data: Data
    )

    data class Data(
        val short_content: ShortContent?
    )

    data class ShortContent(
        val body_text: List<String>?,
        val `object`: Object?
    )

    data class Object(
        val img: String
    )
}
