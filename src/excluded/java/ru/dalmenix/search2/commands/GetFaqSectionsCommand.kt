/*
 * Fetches the list of FAQ sections without authorization or caching and maps the JSON array into
 * FaqSectionData title and section id pairs.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.faq.FaqSectionData

class GetFaqSectionsCommand : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()

        request.needAuthorization = false
        request.path = "/faqs/sections"
        request.isCacheEnabled = false

        return request
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonArray(response?.body)
        // Keeps the order of the array; an empty array yields an empty list.
        faqSections = (0 until json.length()).map {
            val item = json.getJsonObject(it)
            FaqSectionData(item.getString("title"), item.getInteger("section_id"))
        }
    }

    /**
     * Empty until parseResponse replaces it.
     */
    var faqSections: List<FaqSectionData> = emptyList()
}
