/*
 * Sends an app rating and an optional comment as a PUT to /app_stars, and throws a
 * RuntimeException with a fixed message when the reply's updated flag is false.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class RateAppCommand(private val rate: Int? = null, private val comment: String? = null) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/app_stars"
        request.method = "PUT"
        request.body = makeBody()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        if (!SafeJsonObject(response.body).getBoolean("updated")) {
            throw RuntimeException("Не удалось оставить отзыв")
        }
    }

    /**
     * Only non-null arguments become fields. RateAppCommand() with both defaults sends an empty
     * JSON object, and rate 5 alone sends {"rating":5}.
     */
    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        rate?.let {
            json.setInteger("rating", it)
        }
        comment?.let {
            json.setString("comment", it)
        }
        return json.toBytes()
    }
}
