/*
 * Asks the server for the short content of one post by its id and reduces the JSON reply to a
 * FeedMessageData. makeRequest sends the id as post_id. parseResponse decodes the UTF-8 body with
 * Gson into the nested Response, Data, ShortContent and Object classes and stores the result in
 * feedMessageData, which stays null until then.
 */
package ru.dalmenix.search2.client.commands

import com.google.gson.Gson
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.FeedMessageData
import utils.CollectionUtils

class GetMessagesFeedsCommand(private val postId: Long) : TaborCommand {

    var feedMessageData: FeedMessageData? = null
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/messages/feeds")
        request.setQueryParameter("post_id", postId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val gson = Gson()
        val responseText = String(response.body, Charsets.UTF_8)
        val responseObject = gson.fromJson(responseText, Response::class.java)

        // A reply of type "invalid_post" marks the post as having no body; any other type counts
        // as having one.
        val hasBody = responseObject.type != "invalid_post"
        // Both the text and the image stay null when short_content or the needed field inside it
        // is absent.
        val text = responseObject.data.short_content?.body_text?.let { CollectionUtils.joinToText(it) }
        val img = responseObject.data.short_content?.`object`?.img

        feedMessageData = FeedMessageData(hasBody, text, img)
    }

    /**
     * Gson fills these classes by matching field names to JSON keys, so the snake_case and
     * backticked names must stay exactly as the server sends them.
     */
    @Suppress("unused")
    data class Response(
        val type: String,
        val data: Data
    )

    @Suppress("unused")
    data class Data(
        val short_content: ShortContent?
    )

    @Suppress("unused")
    data class ShortContent(
        val body_text: List<String>?,
        val `object`: Object?
    )

    @Suppress("unused")
    data class Object(
        val img: String
    )

}
