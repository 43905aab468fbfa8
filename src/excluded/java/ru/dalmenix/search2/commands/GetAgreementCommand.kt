/*
 * Fetches the licence page without authorization or caching and keeps its body as text.
 */
package ru.dalmenix.search2.commands

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetAgreementCommand(): TaborCommand {

    var licence: String?  = null

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.needAuthorization = false
        request.path = "/licence.html"
        request.setCacheEnabled(false)
        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        // The licence stays null when the response or its body is null.
        licence = response?.body?.let{String(it)}
    }

}
