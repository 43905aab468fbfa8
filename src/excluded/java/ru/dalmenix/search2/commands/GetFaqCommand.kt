/*
 * Fetches a single FAQ entry by id without authorization or caching and stores it in faq.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.faq.FaqData

class GetFaqCommand(private val faqId: Int) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.needAuthorization = false
        request.path = "/faqs/faqs/$faqId"
        request.isCacheEnabled = false

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        // faq_id comes from the response body, not from the faqId constructor argument.
        faq = FaqData(json.getString("faq"), json.getString("title"), json.getInteger("faq_id"))
    }

    /**
     * Set only by parseResponse; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var faq: FaqData
}
