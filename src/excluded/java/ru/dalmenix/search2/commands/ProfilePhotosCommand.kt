/*
 * Requests one profile from /users by id, asks only for its photos_count field, and after parsing
 * stores that count in photosCount.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class ProfilePhotosCommand(
    private val profileId: Long
) : TaborCommand {

    /**
     * Stays 0 until parseResponse runs, so a value of 0 alone does not tell a profile with no
     * photos from one whose reply has not been parsed.
     */
    var photosCount = 0

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/users")
        request.setQueryParameter("id", profileId.toString())
        request.setQueryParameter(
            "require[profile][]", "photos_count", false
        )
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.getBody())
        val profile = json.getJsonObject("profile")
        photosCount = profile.getInteger("photos_count")
    }

}
