/*
 * Reports the app's current language to the server as a POST to /languages. isSet records whether
 * the reply status was exactly "set".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.LanguageInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostCurrentLanguageCommand : TaborCommand {

    /**
     * Computed once when the command is created, so this instance does not see a later language
     * change.
     */
    val language: String = LanguageInfo.languageToApiName(LanguageInfo.currentLanguage)
    var isSet: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/languages", "POST")
        val json = SafeJsonObject()
        json.setString("language", language)
        request.setBody(json.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        this.isSet = json.getString("status") == "set"
    }
}
