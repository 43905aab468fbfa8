/*
 * Requests one page of call history from "/call_histories" and turns the reply into two lists:
 * call records and the profiles of the users involved. makeRequest puts the paging values and the
 * wanted user fields into the query. parseResponse reads the "histories" and "users" arrays and
 * publishes both lists together once the whole reply has been read. Until parseResponse runs,
 * history and profiles stay empty.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CallHistoryData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCallHistoryCommand(
    private val page: Int,
    private val limit: Int
) : TaborCommand {

    /**
     * Each user field is sent as its own value under the same "require[users][]" key, so asking
     * for another field means adding one more line here and a matching read in parseResponse.
     */
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/call_histories").also {
            it.setQueryParameter("page", page.toString())
            it.setQueryParameter("limit", limit.toString())
            it.setQueryParameter("require[histories]", "true")
            it.setQueryParameter("require[users][]", "username", false)
            it.setQueryParameter("require[users][]", "city", false)
            it.setQueryParameter("require[users][]", "avatar_url", false)
            it.setQueryParameter("require[users][]", "sex", false)
            it.setQueryParameter("require[users][]", "age", false)
            it.setQueryParameter("require[users][]", "online_status", false)
            it.setQueryParameter("require[users][]", "country_id", false)
        }
    }

    var history: List<CallHistoryData> = listOf()
        private set
    var profiles: List<ProfileData> = listOf()
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        response.body.let {
            val root = SafeJsonObject(it)
            val users = root.getJsonArray("users")
            val histories = root.getJsonArray("histories")
            val newHistory = mutableListOf<CallHistoryData>()
            val newProfiles = mutableListOf<ProfileData>()
            // The loop count comes from users, and entry i of histories is read alongside entry i
            // of users, so the reply must list one user per history in the same order; history[i]
            // and profiles[i] then line up by index.
            for (i in 0 until users.length()) {
                // "putdate" serves twice: as the record id, kept as raw text, and as the parsed
                // date and time.
                histories.getJsonObject(i).also { history ->
                    val historyExt = SafeJsonObjectExtended(history)
                    newHistory.add(
                        CallHistoryData(
                            id = history.getString("putdate"),
                            profileId = history.getLong("user_id"),
                            dateTime = historyExt.dateTime("putdate"),
                            duration = history.getLong("time"),
                            type = historyExt.getHistoryStatusType("status_type"),
                            direct = historyExt.getHistoryDirect("direct")
                        )
                    )
                }

                users.getJsonObject(i).also { user ->
                    val userExt = SafeJsonObjectExtended(user)
                    newProfiles.add(
                        ProfileData(user.getLong("id"))
                            .apply {
                                profileInfo.name = user.getString("username")
                                profileInfo.city = user.getString("city")
                                profileInfo.avatar = userExt.avatar("avatar_url")
                                profileInfo.gender = userExt.gender("sex")
                                profileInfo.age = user.getInteger("age")
                                profileInfo.onlineStatus = userExt.onlineStatus("online_status")
                                profileInfo.lastVisitTime = userExt.dateTime("last_visit_time")
                                profileInfo.country = userExt.country("country_id")
                            }
                    )
                }
            }
            // Both fields are replaced only after the loop ends, so if reading fails part way, the
            // previous results stay as they were.
            history = newHistory
            profiles = newProfiles
        }
    }
}
