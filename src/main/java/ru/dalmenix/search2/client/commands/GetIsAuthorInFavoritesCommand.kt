/*
 * Asks whether an author is among the user's favorite authors, putting the user id into the path.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetIsAuthorInFavoritesCommand(private val userId: Long) : TaborCommand {

    var isInFavorites: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        setPath("/feeds/favorites_authors/$userId")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val status = SafeJsonObject(response.body).getString("status")
        // The status arrives as a string, and only "true" in any letter case sets the flag. So
        // "TRUE" counts, but "yes" gives false.
        isInFavorites = status.equals("true", ignoreCase = true)
    }
}
