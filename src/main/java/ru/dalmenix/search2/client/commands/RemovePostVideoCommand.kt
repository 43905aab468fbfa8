/*
 * Issues a DELETE with no body to /feeds/video_uploader/{photoId} and exposes no result field. The
 * id is written into the path in decimal, so 42 gives /feeds/video_uploader/42.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class RemovePostVideoCommand(private val photoId: Long) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/feeds/video_uploader/$photoId"
            method = "DELETE"
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val data = SafeJsonObject(response.body)
        val status = data.getString("status")
    }
}
