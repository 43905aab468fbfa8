/*
 * Fetches the users listed by the fenbefen you_liked endpoint and maps each to a SympathyVoteUser
 * with no profile info or photos. makeRequest asks for a fixed set of user fields and, when
 * requireOtherCounters is set, the you_liked and mutual counters. parseResponse fills profileList
 * and the three counts, whose setters are private so only parsing changes them.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class SympathyYouLikedCommand(private val limit: Int = 1, private val requireOtherCounters: Boolean = false) : TaborCommand {

    /**
     * Taken from the reply's own count field, not from the number of users parsed here.
     */
    var count = 0
        private set

    /**
     * Read from other_counters in the reply.
     */
    var mutualCount = 0
        private set

    var youLikedCount = 0
        private set

    /**
     * Appended to on each parse and never cleared in this class.
     */
    val profileList = mutableListOf<SympathyVoteUser>()

    private fun parseOneItem(it: SafeJsonObject) {
        val ue = SafeJsonObjectExtended(it)
        val vu = SympathyVoteUser.forSearch(it.getLong("id"), it.getString("username"), it.getInteger("age"), ue.gender("sex"),
                ue.avatar("avatar_url"), it.getString("city"), ue.country("country_id"), it.getBoolean("ad_user"), null, null).apply {
            superVoteIn = it.getBoolean("super_vote_in")
            superVoteOut = it.getBoolean("super_vote_out")
        }
        profileList.add(vu)
    }

    override fun makeRequest(): TaborHttpRequest =
        TaborHttpRequestFactory.create("/fenbefen/you_liked").apply {
            setQueryParameter("limit", limit.toString())
            // require[check_limits] is always sent, whatever the constructor arguments.
            setQueryParameter("require[check_limits]", "true", false)
            setQueryParameter("require[users][]", "username", false)
            setQueryParameter("require[users][]", "city", false)
            setQueryParameter("require[users][]", "avatar_url", false)
            setQueryParameter("require[users][]", "sex", false)
            setQueryParameter("require[users][]", "age", false)
            setQueryParameter("require[users][]", "online_status", false)
            setQueryParameter("require[users][]", "last_visit_time", false)
            setQueryParameter("require[users][]", "country_id", false)
            setQueryParameter("require[users][]", "super_vote_in", false)
            setQueryParameter("require[users][]", "super_vote_out", false)
            // The two other_counters are requested only when the flag is set; youLikedCount and
            // mutualCount are read from that object.
            if (requireOtherCounters) {
                setQueryParameter("require[other_counters][]", "you_liked", false)
                setQueryParameter("require[other_counters][]", "mutual", false)
            }
        }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        count = json.getInteger("count")
        val array = json.getJsonArray("users")
        val size = array.length()
        for (i in 0 until size) {
            val it = array.getJsonObject(i)
            parseOneItem(it)
        }
        // Counters are read after all users have been added to profileList.
        val oc = json.getJsonObject("other_counters")
        youLikedCount = oc.getInteger("you_liked")
        mutualCount = oc.getInteger("mutual")
    }
}
