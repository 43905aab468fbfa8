/*
 * Asks the server whether the author with the given user id is among the favorite feed authors;
 * isInFavorites becomes true only when status reads "true" in any letter case, and false
 * otherwise.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetIsAuthorInFavoritesCommand(private val userId: Long) : TaborCommand {
    var isInFavorites: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/feeds/favorites_authors/$userId"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        isInFavorites = SafeJsonObject(response?.body)
            .getString("status")
            .equals("true", true)
    }
}
