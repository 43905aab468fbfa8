/*
 * Sends a sympathy vote on a profile to /fenbefen/votes and reads back a following profile from
 * the response. makeRequest puts the vote type's apiValue and the ad-user flag in a nested vote
 * object, next to user_id and a source chosen by fromService. Flags go out as the strings "true"
 * and "false", not as JSON booleans. parseResponse fills count only when fromYouLiked is set. It
 * fills nextProfile only when the response has a non-null user, so a null nextProfile after
 * parsing means no profile came back.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * commands for voting for fenbefen
 */
class PostSympathyVoteCommand(
        private val profileId: Long,
        private val voteType: SympathyVoteType,
        private val isAdUser: Boolean = false,
        private val fromYouLiked: Boolean = false,
        private val fromService: Boolean = true
) : TaborCommand {

    var nextProfile: SympathyVoteUser? = null
        private set

    var count = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/fenbefen/votes", "POST")

        val body = SafeJsonObject()
        body.setLong("user_id", profileId)
        if (fromYouLiked) {
            // Sent only when true; otherwise the key is absent rather than "false".
            body.setString("from_you_liked", "true")
        }

        val vote = SafeJsonObject()
        vote.setString("type", voteType.apiValue)
        vote.setString("ad_user", isAdUser.toString())

        body.setObject("vote", vote)
        body.setString("source", if (fromService) "service" else "not_service")
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        val user = json.getJsonObject("user")

        if (fromYouLiked) {
            count = json.getInteger("count")
        }

        // The ad flag for the returned profile comes from the top level of the response, not from
        // the user object, and this local shadows the constructor's isAdUser.
        val isAdUser = json.getBoolean("ad_user")
        val obj = SafeJsonObjectExtended(user)
        if (json.isNull("user")) {
            return
        }
        nextProfile = SympathyVoteUser.forSearch(
                user.getLong("id"),
                user.getString("username"),
                user.getInteger("age"),
                obj.gender("sex"),
                obj.avatar("avatar_url"),
                user.getString("city"),
                obj.country("country_id"),
                isAdUser, null, null
        ).apply {
            superVoteIn = json.getBoolean("super_vote_in")
            superVoteOut = json.getBoolean("super_vote_out")
        }
    }
}
