/*
 * Records a like or dislike on another profile and reads back the next profile to show, plus a
 * count in some cases. makeRequest nests the vote type and ad flag under "vote". parseResponse
 * fills nextProfile and count, whose setters are private, so only parsing a response can change
 * them.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.fenbefen.SympathyVoteUser

class PostSympathyVoteCommand(private val profileId: Long,
                              private val isLike: Boolean,
                              private val isAdUser: Boolean = false,
                              private val fromYouLiked: Boolean = false) : TaborCommand {

    var nextProfile: SympathyVoteUser? = null
        private set
    var count: Int = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        val webRequest = TaborHttpRequest()
        webRequest.path = "/fenbefen/votes"
        webRequest.method = "POST"

        val json = SafeJsonObject()
        json.setLong("user_id", profileId)
        // The flag goes out as the string "true" and is left out entirely when false.
        if (fromYouLiked) {
            json.setString("from_you_liked", "true")
        }
        val voteObj = SafeJsonObject()
        voteObj.setString("type", (if (isLike) "like" else "nolike"))
        // Unlike from_you_liked, ad_user is always sent, as the string "true" or "false".
        voteObj.setString("ad_user", (if (isAdUser) "true" else "false"))
        json.setObject("vote", voteObj)

        webRequest.body = json.toBytes()
        return webRequest
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val userObj = json.getJsonObject("user")

        // count is read only when fromYouLiked is set; otherwise it stays 0.
        if (fromYouLiked) {
            count = json.getInteger("count")
        }

        val adUser = json.getBoolean("ad_user")

        val safeUserObject = SafeJsonObjectExtended(userObj)
        // A null user ends parsing with nextProfile left null, though count has already been
        // updated by this point.
        if (json.isNull("user")) return

        nextProfile = SympathyVoteUser.forSearch(userObj.getLong("id"),
                userObj.getString("username"),
                userObj.getInteger("age"),
                safeUserObject.gender("sex"),
                safeUserObject.avatar("avatar_url"),
                userObj.getString("city"),
                safeUserObject.country("country_id"),
                adUser
        )
    }
}
