/*
 * Loads the FAQ section list from "/faqs/sections" without authorization and with caching off. The
 * reply body is a top-level JSON array, and each element gives a title and a section_id.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.faq.FaqSectionData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetFaqSectionsCommand : TaborCommand {
    var faqSections: List<FaqSectionData> = emptyList()

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also {
            it.setNeedAuthorization(false)
            it.setPath("/faqs/sections")
            it.setCacheEnabled(false)
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonArray(response.body).run {
            // Replaces faqSections as a whole, so an empty array gives an empty list.
            faqSections = (0 until length()).map { getJsonObject(it) }
                .map { json ->
                    FaqSectionData(
                        json.getString("title"),
                        json.getInteger("section_id")
                    )
                }
        }
    }
}
