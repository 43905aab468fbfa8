/*
 * Fetches the FAQ entries of one section. makeRequest builds a request that needs no authorization
 * and has caching off, with the section id as the section_id query parameter. parseResponse then
 * turns the returned JSON array into faqs, which stays empty until a response is parsed.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.faq.FaqData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class GetFaqsCommand(private val sectionId: Int) : TaborCommand {

    var faqs: List<FaqData> = listOf()

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequest().apply {
            setNeedAuthorization(false)
            setPath("/faqs/faqs")
            setCacheEnabled(false)
            setQueryParameter("section_id", sectionId.toString())
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val jsonArray = SafeJsonArray(response.body)
        // A new list replaces faqs on each parse, so an empty JSON array yields an empty list
        // rather than keeping earlier entries.
        faqs = arrayListOf<FaqData>().apply {
            for (index in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJsonObject(index)
                add(FaqData(jsonObject.getString("faq"), jsonObject.getString("title"), jsonObject.getInteger("faq_id")))
            }
        }
    }
}
