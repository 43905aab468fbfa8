package ru.dalmenix.search2.client.commands.sympathy

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Reads which sympathy experiments are on for the current user: availableYouLiked tells whether
 * the "you liked" list may be shown.
 */
class GetSympathyExperimentsCommand : TaborCommand {

    /**
     * Stays false until parseResponse has run.
     */
    var availableYouLiked = false
        private set

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequestFactory.create("/fenbefen/experiments")

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        availableYouLiked = json.getBoolean("available_you_liked")
    }
}
