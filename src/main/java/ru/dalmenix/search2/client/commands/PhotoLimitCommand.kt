/*
 * Fetches the message photo-upload limits from the v2 "/messages/uploader" endpoint, and Gson maps
 * the JSON keys onto Response's matching field names. Until parseResponse runs, both values are 0,
 * so hasLimit is already true. With max 10 and current 3, availablePhotos is 7 and hasLimit is
 * false.
 */
package ru.dalmenix.search2.client.commands

import com.google.gson.Gson
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class PhotoLimitCommand : TaborCommand {
    private var response = Response()

    data class Response(
        var max_message_photo_limit: Int = 0,
        var current_message_photo_limit: Int = 0,
    )

    val maxPhotos: Int
        get() = response.max_message_photo_limit

    val availablePhotos: Int
        get() = response.max_message_photo_limit - response.current_message_photo_limit

    /**
     * True once current usage reaches or passes the maximum, for example 10 of 10.
     */
    val hasLimit: Boolean
        get() = response.max_message_photo_limit <= response.current_message_photo_limit

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setVersion("v2")
        request.setPath("/messages/uploader")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonString = String(response.body, Charsets.UTF_8)
        this.response = Gson().fromJson<Response>(jsonString, Response::class.java)
    }
}
