/*
 * Saves the given interest ids as feed settings on the server and reads back the interest list it
 * returns. makeRequest sends the constructor ids, and parseResponse must run afterwards to fill
 * interests, which stays empty until then.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class FenvoVanSettingsCommand(private val interestIds: List<Int>) : TaborCommand {
    var interests: List<Int> = emptyList()

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.path = "/feeds/settings"
        webRequest.method = "POST"
        webRequest.isCacheEnabled = false

        val json = SafeJsonObject()
        val jsonIds = createInterestIdsArray()
        json.setObject("interest_ids", jsonIds)

        webRequest.body = json.toBytes()
        return webRequest
    }

    /**
     * Keeps the caller's order and any duplicates; an empty list gives an empty array.
     */
    private fun createInterestIdsArray(): SafeJsonArray {
        val jsonIds = SafeJsonArray()
        for (id in interestIds) {
            jsonIds.addInteger(id)
        }
        return jsonIds
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        val interests = mutableListOf<Int>()

        val jsonInterests = json.getIntegerArray("interests")
        interests.addAll(jsonInterests)

        // Replaced as a whole, so readers never see a half-filled list.
        this.interests = interests
    }
}
