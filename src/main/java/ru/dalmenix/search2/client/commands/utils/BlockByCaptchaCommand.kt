/*
 * Sends a POST to /utils/captchas. Each token is attached as a query parameter only when non-null,
 * so either, both or neither may be sent. Note the path-then-method argument order of this
 * factory. The response is ignored.
 */
package ru.dalmenix.search2.client.commands.utils

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand

class BlockByCaptchaCommand(
    private val token: String?,
    private val unauthorizedToken: String?
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/utils/captchas", "POST")
        if (token != null) {
            request.setQueryParameter("token", token)
        }
        if (unauthorizedToken != null) {
            request.setQueryParameter("unauthorized_token", unauthorizedToken)
        }
        return request
    }

    /**
     * Left empty: nothing from the reply is read or kept.
     */
    override fun parseResponse(response: TaborHttpResponse) {

    }
}
