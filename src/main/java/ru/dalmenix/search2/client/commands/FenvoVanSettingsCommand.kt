/*
 * Saves the user's feed interest ids through a POST to the feed settings endpoint and reads back
 * the ids the server holds. makeRequest wraps the constructor list in a JSON array under
 * "interest_ids", and parseResponse replaces interests with the response's "interests" array.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class FenvoVanSettingsCommand(
    private val interestIds: List<Int>,
) : TaborCommand {
    /**
     * Starts empty and within this class is set only by parseResponse, so it reflects the server's
     * answer rather than interestIds.
     */
    var interests: List<Int> = listOf()

    private fun createInterestIdsArray(): SafeJsonArray {
        val result = SafeJsonArray()
        interestIds.forEach {
            result.addInteger(it)
        }
        return result
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/feeds/settings"
        request.method = "POST"
        request.setCacheEnabled(false)

        val body = SafeJsonObject()
        body.setObject("interest_ids", createInterestIdsArray())

        request.setBody(body.toBytes())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val result = SafeJsonObject(response.getBody())

        val interestsTmp = mutableListOf<Int>()

        interestsTmp.addAll(result.getIntegerArray("interests"))

        interests = interestsTmp
    }

}
