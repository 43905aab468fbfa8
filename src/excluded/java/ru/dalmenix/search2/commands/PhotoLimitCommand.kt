/*
 * Fetches the message photo upload limits from the v2 uploader path. parseResponse decodes the
 * body with Gson into a private Response holding the maximum and current counts, which hasLimit,
 * getMaxPhotos and getAvailablePhotos then read.
 */
package ru.dalmenix.search2.commands

import com.google.gson.Gson
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PhotoLimitCommand : TaborCommand {

    /**
     * Starts with zero values, so before parsing hasLimit is true and both getters return 0.
     */
    private var response = Response()

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setVersion("v2")
        request.setPath("/messages/uploader")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = String(response.body)
        this.response = Gson().fromJson<Response>(json, Response::class.java)
    }

    /**
     * Лимит кол-ва фоток исчерпан - несколько переменных - лимиты и кол-во текущее
     * Если текущее кол-во фоток не меньше максимума - то лимит исчерпан.
     */
    private data class Response(
        var max_message_photo_limit: Int = 0,
        var current_message_photo_limit: Int = 0
    )

    val hasLimit: Boolean
        get() = response.max_message_photo_limit <= response.current_message_photo_limit

    fun getMaxPhotos(): Int {
        return response.max_message_photo_limit
    }

    fun getAvailablePhotos(): Int {
        // Goes negative when current exceeds max: max 5 and current 7 give -2.
        return response.max_message_photo_limit - response.current_message_photo_limit
    }
}
