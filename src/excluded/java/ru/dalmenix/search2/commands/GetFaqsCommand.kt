/*
 * Fetches the FAQs of one section without authorization or caching and maps each array element to
 * FaqData, reading the same fields GetFaqCommand reads for a single entry.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.faq.FaqData

class GetFaqsCommand(private val sectionId: Int) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.needAuthorization = false
        request.path = "/faqs/faqs"
        request.isCacheEnabled = false
        // The section filter is a query parameter, whereas GetFaqCommand puts its id in the path.
        request.setQueryParameter("section_id", sectionId.toString())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonArray(response?.body)
        faqs = (0 until json.length()).map {
            val item = json.getJsonObject(it)
            FaqData(item.getString("faq"), item.getString("title"), item.getInteger("faq_id"))
        }
    }

    /**
     * Empty until parseResponse replaces it.
     */
    var faqs: List<FaqData> = emptyList()
}
