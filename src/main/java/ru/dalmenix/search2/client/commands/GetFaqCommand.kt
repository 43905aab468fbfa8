/*
 * Loads one FAQ entry by id from "/faqs/faqs/<faqId>" without authorization and with caching off.
 * It then builds FaqData from the text, title and id, and attaches the optional mail addresses and
 * anchors.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.faq.FaqData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetFaqCommand(private val faqId: Int) : TaborCommand {
    /**
     * Reading faq before parseResponse has run throws, since it is lateinit.
     */
    lateinit var faq: FaqData

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also {
            it.setNeedAuthorization(false)
            it.setPath("/faqs/faqs/$faqId")
            it.setCacheEnabled(false)
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            faq = FaqData(
                getString("faq"),
                getString("title"),
                getInteger("faq_id")
            )
            // An empty array is stored as null rather than as an empty list; the same holds for
            // anchorsNative below.
            faq.mailListEmails = getJsonArray("mail_list_emails").let { list ->
                (0 until list.length()).map { FaqData.MailListEmail().apply { email = list.getJsonObject(it).getString("email") } }
            }.takeIf { it.isNotEmpty() }
            faq.anchorsNative = getJsonArray("anchors_native").let { list ->
                (0 until list.length()).map { i ->
                    list.getJsonObject(i).let { FaqData.AnchorNative().apply { text = it.getString("text"); type = it.getInteger("type"); url = it.getString("url") } }
                }
            }.takeIf { it.isNotEmpty() }
        }
    }
}
