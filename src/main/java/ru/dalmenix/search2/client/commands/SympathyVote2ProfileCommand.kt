/*
 * Requests vote profiles from the v2 fenbefen votes endpoint and turns each reply item into a
 * SympathyVoteUser carrying a filled ProfileInfo and at most five photo URLs. makeRequest can
 * narrow the request to one user_id and asks for profile_info plus a fixed set of profile[]
 * fields. parseResponse takes either a JSON array of items or a single item object and sends each
 * through parseOneItem. Results accumulate in profileList, which nothing in this class clears.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class SympathyVote2ProfileCommand(private val profileId: Long? = null, private val limit: Int = 1) : TaborCommand {

    /**
     * Filled in reply order; items skipped by parseOneItem leave no entry.
     */
    val profileList = mutableListOf<SympathyVoteUser>()

    private fun parseArray(array: SafeJsonArray) {
        val length = array.length()
        for (i in 0 until length) {
            val jsonObject = array.getJsonObject(i)
            parseOneItem(jsonObject)
        }
    }

    private fun parseOneItem(it: SafeJsonObject) {
        // An item with no user object is dropped, so profileList can end up shorter than the
        // reply.
        if (!it.hasName("user")) return
        val photoArray = it.getJsonObject("photos").getJsonArray("photos")
        // Every photo URL is collected in order, but only the first five are handed to forSearch
        // below.
        val photos = (0 until photoArray.length()).map { index ->
            photoArray.getJsonObject(index).getString("url")
        }
        val u = it.getJsonObject("user")
        val p = it.getJsonObject("profile_info")
        val pe = SafeJsonObjectExtended(p)
        val ue = SafeJsonObjectExtended(u)

        val pi = ProfileData.ProfileInfo().apply {
            name = u.getString("username")
            gender = ue.gender("sex")
            age = u.getInteger("age")
            city = u.getString("city")
            zodiac = ue.getZodiac("zodiac")
            country = ue.country("country_id")
            // about is assigned only when the text is not the literal "null", otherwise
            // ProfileInfo keeps whatever value it already had.
            if (u.getString("about") != "null") about = u.getString("about")
            lookForGender = pe.gender("look_for").opposite()
            // Preference and appearance fields are copied as raw integers; the list fields below
            // go through readIntArray, which drops zero entries, so [0, 3, 0, 7] becomes [3, 7].
            lookForAgeStart = p.getInteger("age_from")
            lookForAgeStop = p.getInteger("age_to")
            body = p.getInteger("body")
            height = p.getInteger("height")
            weight = p.getInteger("weight")
            eyes = p.getInteger("eyes")
            appearance = p.getInteger("appearance")
            goals = p.readIntArray("goals")
            partnerPri = p.readIntArray("partner_pri")
            family = p.getInteger("family")
            relations = p.getInteger("relations")
            orientation = p.getInteger("orientation")
            child = p.getInteger("child")
            housing = p.getInteger("housing")
            support = p.getInteger("support")
            finance = p.getInteger("finance")
            transport = p.getInteger("transport")
            education = p.getInteger("education")
            life = p.readIntArray("life")
            smoking = p.getInteger("smoking")
            alcohol = p.getInteger("alcohol")
            activity = p.getInteger("activity")
            characterInfo = p.readIntArray("character_info")
            interests = p.readIntArray("interests")
            interests = p.readIntArray("interests")
            profession = p.getInteger("profession")
        }
        // Name, age, sex, city and country are read again from user, so they match the values
        // already stored in pi.
        val vu = SympathyVoteUser.forSearch(
            u.getLong("id"), u.getString("username"), u.getInteger("age"),
            ue.gender("sex"), Avatar(u.getString("avatar_url")), u.getString("city"), ue.country("country_id"),
            it.getBoolean("ad_user"), pi, photos.take(5)
        ).apply {
            superVoteIn = it.getBoolean("super_vote_in")
            superVoteOut = it.getBoolean("super_vote_out")
        }
        profileList.add(vu)
    }

    // Zero entries are skipped
    private fun SafeJsonObject.readIntArray(name: String) =
        getJsonArray(name).let { array ->
            (0 until array.length())
                .map { array.getInteger(it) }
                .filter { it != 0 }
                .toList()
        }

    override fun makeRequest(): TaborHttpRequest {
        val path = "/fenbefen/votes"
        // Unlike the factory-built requests in the other commands, this one is assembled directly
        // and its version set to v2.
        return TaborHttpRequest().apply {
            setPath(path)
            setVersion("v2")
            // With the default null profileId no user_id parameter is sent.
            if (profileId != null) setQueryParameter("user_id", profileId.toString())
            setQueryParameter("profile_info", "true")
            setQueryParameter("limit", limit.toString())
            // The eight profile[] values repeat one key and name the user fields that parseOneItem
            // reads from user.
            setQueryParameter("profile[]", "age", false)
            setQueryParameter("profile[]", "city", false)
            setQueryParameter("profile[]", "sex", false)
            setQueryParameter("profile[]", "username", false)
            setQueryParameter("profile[]", "avatar_url", false)
            setQueryParameter("profile[]", "zodiac", false)
            setQueryParameter("profile[]", "country_id", false)
            setQueryParameter("profile[]", "about", false)
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The body is either an array of items or a single item object
        val array = SafeJsonArray(response.body)
        // A zero-length array selects the single-object path; otherwise every array element is
        // parsed and the body is never read as an object.
        if (array.length() == 0) {
            parseOneItem(SafeJsonObject(response.body))
        } else {
            parseArray(array)
        }
    }
}
