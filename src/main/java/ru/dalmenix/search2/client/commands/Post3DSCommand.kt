package ru.dalmenix.search2.client.commands

import java.net.URLEncoder
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

/**
 * Posts the 3-D Secure answer (MD and PaRes) taken from the bank's page to the term URL, as the
 * bank's form would.
 */
class Post3DSCommand(
    private val termUrl: String?,
    private val md: String?,
    private val paRes: String?,
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setUrl(termUrl)
        // The term URL takes the bank's form fields as they are, without the app's signature.
        request.setNeedAuthorization(false)
        request.isNeedSignRequest = false
        request.setContentType("application/x-www-form-urlencoded")
        request.setBody(
            ("MD=" + URLEncoder.encode(md.orEmpty(), "UTF-8") +
                "&PaRes=" + URLEncoder.encode(paRes.orEmpty(), "UTF-8")).toByteArray(Charsets.UTF_8)
        )
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // A successful answer is the whole result; its body carries nothing that is read.
    }
}
