/*
 * Builds a single user-profile request and then fills this command's public fields from the JSON
 * reply. Callers run makeRequest first, send it, and pass the reply to parseResponse. The
 * constructor flags are used twice. In makeRequest they add optional query keys. In parseResponse
 * the same flags decide whether the matching fields are read. Fields not gated by a flag are read
 * on every parse, whether or not their part was requested. Until parseResponse runs, every field
 * keeps its initial value.
 */
package ru.dalmenix.search2.client.commands

import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.OnlineStatus
import ru.dalmenix.search2.data.enums.Zodiac
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * The id is sent as the "id" query parameter. It is also recorded as the owner id in each GiftData
 * built during parsing.
 */
class ProfileCommand(
    private val id: Long,
    private val hiddenVisit: Boolean,
    private val reqInfo: Boolean,
    private val reqGifts: Boolean,
    private val reqBalance: Boolean,
    private val reqRemovedLong: Boolean,
    private val reqIsIgnored: Boolean,
    private val reqIsFriend: Boolean,
    private val reqIsRequestOutPresent: Boolean,
    private val reqIsAbleToSympathyVote: Boolean,
    private val reqLastVisitTime: Boolean,
    private val reqOnlineStatus: Boolean,
    private val reqPhone: Boolean
) : TaborCommand {

    var name = ""
    /**
     * This default is the construction date, not a real birthdate. It is overwritten only by
     * parseResponse.
     */
    var birthdate: LocalDate = LocalDate.now()
    var age = 0
    var gender = Gender.Unknown
    var avatar = Avatar()
    var country = Country.Unknown
    var cityId = 0L
    var city = ""
    var vip = false
    var zodiac = Zodiac.Unknown
    var balance = 0
    var phone = ""
    var albumsCount = 0
    var photosCount = 0
    var confirmedPhotosCount = 0
    var giftsCount = 0
    var giftDataList = arrayListOf<GiftData>()
    var removedLong = false
    var isIgnored = false
    var isOppositeIgnored = false
    var isPartialIgnored = false
    var isFriend = false
    var isRequestOutPresent = false
    var ableToSympathyVote = false

    /**
     * Holds the construction time until parsed, and is overwritten only when reqLastVisitTime is
     * set. With the flag off it keeps showing object creation time.
     */
    var lastVisitTime: DateTime = DateTime.now()
    /**
     * Stays Offline unless reqOnlineStatus is set and the reply is parsed.
     */
    var onlineStatus = OnlineStatus.Offline

    var status = ""

    var mayChangeBirthDate = false
    var mayChangeGender = false
    var mayChangeUserNameFree = false

    /**
     * Like birthdate, this is the construction time until parseResponse assigns "regdate".
     */
    var regDate: DateTime = DateTime.now()

    var lookForGender = Gender.Unknown
    var lookForAgeStart = 0
    var lookForAgeStop = 0
    var body = 0
    var height = 0
    var weight = 0
    var eyes = 0
    var appearance = 0
    /**
     * Each list-valued field below is replaced by a fresh readIntArray result, so it never
     * contains zeros.
     */
    var goals = listOf<Int>()
    var partnerPri = listOf<Int>()
    var family = 0
    var relations = 0
    var orientation = 0
    var child = 0
    var housing = 0
    var support = 0
    var finance = 0
    var transport = 0
    var education = 0
    var life = listOf<Int>()
    var characterInfo = listOf<Int>()
    var interests = listOf<Int>()
    var smoking = 0
    var alcohol = 0
    var activity = 0
    var profession = 0

    var about = ""

    var partnerId = 0L
    var partnerName = ""

    // Zero entries carry no value and are skipped.
    private fun readIntArray(json: SafeJsonObject, name: String): List<Int> {
        // Builds a new list rather than reusing the field. For example, a JSON array [3, 0, 5]
        // yields [3, 5], and [0, 0] yields an empty list.
        return ArrayList<Int>().run {
            json.getJsonArray(name).apply {
                repeat(length()) {
                    getInteger(it).apply {
                        if (this != 0) {
                            add(this)
                        }
                    }
                }
            }
            // Returns the filled list from run; the labelled return makes that explicit.
            return@run this
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        // Targets the v2 "/users" endpoint. All parameters are set on the fresh request inside
        // this apply block.
        return TaborHttpRequest().apply {
            path = "/users"
            version = "v2"
            setQueryParameter("id", id.toString())
            // With hiddenVisit false, the parameter is left out entirely rather than sent as
            // "false".
            if (hiddenVisit) {
                setQueryParameter("hidden_visit", "true")
            }
            // These profile fields are always requested, all under the one repeated key
            // "require[profile][]", each call passing false as the last argument. parseResponse
            // reads each of them unconditionally.
            setQueryParameter("require[profile][]", "username", false)
            setQueryParameter("require[profile][]", "sex", false)
            setQueryParameter("require[profile][]", "age", false)
            setQueryParameter("require[profile][]", "birthdate", false)
            setQueryParameter("require[profile][]", "city", false)
            setQueryParameter("require[profile][]", "city_id", false)
            setQueryParameter("require[profile][]", "country_id", false)
            setQueryParameter("require[profile][]", "about", false)
            setQueryParameter("require[profile][]", "avatar_url", false)
            setQueryParameter("require[profile][]", "photos_count", false)
            setQueryParameter("require[profile][]", "confirmed_photos_count", false)
            setQueryParameter("require[profile][]", "vip", false)
            setQueryParameter("require[profile][]", "zodiac", false)
            setQueryParameter("require[profile][]", "albums_count", false)
            setQueryParameter("require[profile][]", "user_status", false)
            setQueryParameter("require[profile][]", "regdate", false)
            // Requests the avatar object that parseResponse reads as "avatar_photo".
            setQueryParameter("require[avatar_photo]", "true")
            // The two gated profile fields go into the same repeated key. Their reads at the end
            // of parseResponse use the same flags, so a request flag and its read must change
            // together.
            if (reqOnlineStatus) {
                setQueryParameter("require[profile][]", "online_status", false)
            }
            if (reqLastVisitTime) {
                setQueryParameter("require[profile][]", "last_visit_time", false)
            }
            // The profile_info, gifts, balance and phone parts are only requested when flagged.
            // parseResponse still reads "profile_info", "gifts", "balance" and "phone" every time.
            if (reqInfo) {
                setQueryParameter("require[profile_info]", "true")
            }
            if (reqGifts) {
                setQueryParameter("require[gifts]", "true")
            }
            if (reqBalance) {
                setQueryParameter("require[balance]", "true")
            }
            if (reqPhone) {
                setQueryParameter("require[phone]", "true")
            }
            if (reqRemovedLong) {
                setQueryParameter("require[removed_long]", "true")
            }
            // Partner and the three may[...] permissions are always requested. parseResponse reads
            // "partner" and the "may_change_*" keys without any flag check.
            setQueryParameter("require[partner]", "true")
            setQueryParameter("may[change_birthdate]", "true")
            setQueryParameter("may[change_username_free]", "true")
            setQueryParameter("may[change_sex]", "true")
            // One flag adds all three ignore checks. parseResponse reads all three keys together
            // under the same flag.
            if (reqIsIgnored) {
                setQueryParameter("is[ignored]", "true", false)
                setQueryParameter("is[partial_ignored]", "true", false)
                setQueryParameter("is[opposite_ignored]", "true", false)
            }
            if (reqIsFriend) {
                setQueryParameter("is[friend]", "true", false)
            }
            if (reqIsRequestOutPresent) {
                setQueryParameter("is[request_out_present]", "true", false)
            }
            if (reqIsAbleToSympathyVote) {
                setQueryParameter("is[able_to_sympathy_vote]", "true", false)
            }
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The body is parsed once. The nested also blocks only rename the same objects, so the
        // assignments below run in plain sequence.
        val json = SafeJsonObject(response.body)
        json.also { json ->
            val profile = json.getJsonObject("profile")
            // "profile_info" is read here even when reqInfo was false. The field reads below then
            // depend on SafeJsonObject's handling of that case.
            val profileInfo = json.getJsonObject("profile_info")
            profile.also { profile ->
                profileInfo.also { profileInfo ->
                    SafeJsonObjectExtended(profile).also { extended ->
                        SafeJsonObjectExtended(profileInfo).also { extendedInfo ->
                            val gifts = json.getJsonObject("gifts")
                            // The gift list comes from "gifts.items", while giftsCount comes
                            // separately from "gifts.count".
                            gifts.getJsonArray("items").also { gifts ->
                                val partner = json.getJsonObject("partner")

                                // Replaces giftDataList instead of appending, so a second parse
                                // does not duplicate gifts. Every item gets page 0 and its array
                                // index as position. For example, the third item in "items" gets
                                // position 2.
                                giftDataList = arrayListOf<GiftData>().apply {
                                    gifts.also { gifts ->
                                        repeat(gifts.length()) { index ->
                                            gifts.getJsonObject(index).also { gift ->
                                                gift.also { gift ->
                                                    GiftData(
                                                        gift.getLong("id"),
                                                        id,
                                                        gift.getString("image")
                                                    ).also {
                                                        it.page = 0
                                                        it.position = index
                                                    }.also { add(it) }
                                                }
                                            }
                                        }
                                    }
                                }


                                // Plain strings and numbers are read straight from the profile
                                // object. Dates, gender, avatar, country and zodiac go through
                                // SafeJsonObjectExtended instead.
                                name = profile.getString("username")
                                age = profile.getInteger("age")
                                birthdate = extended.date("birthdate")
                                gender = extended.gender("sex")
                                avatar = extended.avatar("avatar_photo")
                                country = extended.country("country_id")
                                cityId = profile.getLong("city_id")
                                city = profile.getString("city")
                                vip = profile.getBoolean("vip")
                                zodiac = extended.getZodiac("zodiac")
                                // Balance and phone sit at the top level of the reply, not inside
                                // "profile".
                                balance = json.getInteger("balance")
                                phone = json.getString("phone")

                                albumsCount = profile.getInteger("albums_count")
                                photosCount = profile.getInteger("photos_count")
                                confirmedPhotosCount = profile.getInteger("confirmed_photos_count")


                                // The status text is passed through EmojiShortcodeReplacer before
                                // storing, so the stored value can differ from the raw
                                // "user_status".
                                status = EmojiShortcodeReplacer.replaceShortcodes(profile.getString("user_status"))

                                giftsCount = json.getJsonObject("gifts").getInteger("count")

                                // The stored lookForGender is the opposite() of the gender decoded
                                // from "look_for", not the raw value.
                                lookForGender = extendedInfo.gender("look_for").opposite()
                                // The age range and the single-value attributes are stored as the
                                // raw integers from profile_info.
                                lookForAgeStart = profileInfo.getInteger("age_from")
                                lookForAgeStop = profileInfo.getInteger("age_to")
                                body = profileInfo.getInteger("body")
                                height = profileInfo.getInteger("height")
                                weight = profileInfo.getInteger("weight")
                                eyes = profileInfo.getInteger("eyes")
                                appearance = profileInfo.getInteger("appearance")
                                // List attributes go through readIntArray, which drops zero
                                // entries.
                                goals = readIntArray(profileInfo, "goals")
                                partnerPri = readIntArray(profileInfo, "partner_pri")
                                family = profileInfo.getInteger("family")
                                relations = profileInfo.getInteger("relations")
                                orientation = profileInfo.getInteger("orientation")
                                child = profileInfo.getInteger("child")
                                housing = profileInfo.getInteger("housing")
                                support = profileInfo.getInteger("support")
                                finance = profileInfo.getInteger("finance")
                                transport = profileInfo.getInteger("transport")
                                education = profileInfo.getInteger("education")
                                life = readIntArray(profileInfo, "life")
                                characterInfo = readIntArray(profileInfo, "character_info")
                                interests = readIntArray(profileInfo, "interests")
                                smoking = profileInfo.getInteger("smoking")
                                alcohol = profileInfo.getInteger("alcohol")
                                activity = profileInfo.getInteger("activity")
                                profession = profileInfo.getInteger("profession")

                                // A JSON null in "about" is mapped to an empty string explicitly
                                // before getString is reached.
                                about = if (profile.isNull("about")) "" else profile.getString("about")

                                partnerId = partner.getLong("id")
                                partnerName = partner.getString("username")

                                // The request sends these as "may[change_...]" keys, but the reply
                                // is read with underscore names at the top level.
                                mayChangeBirthDate = json.getBoolean("may_change_birthdate")
                                mayChangeGender = json.getBoolean("may_change_sex")
                                mayChangeUserNameFree = json.getBoolean("may_change_username_free")

                                // regDate is parsed with the same extended dateTime reader that is
                                // used for last_visit_time.
                                regDate = extended.dateTime("regdate")

                                // Each flag-gated read runs only when its request key was sent.
                                // With the flag off, the field keeps its default of false.
                                if (reqIsAbleToSympathyVote) {
                                    ableToSympathyVote = json.getBoolean("is_able_to_sympathy_vote")
                                }
                                if (reqIsFriend) {
                                    isFriend = json.getBoolean("is_friend")
                                }
                                if (reqIsIgnored) {
                                    isIgnored = json.getBoolean("is_ignored")
                                    isOppositeIgnored = json.getBoolean("is_opposite_ignored")
                                    isPartialIgnored = json.getBoolean("is_partial_ignored")
                                }
                                if (reqIsRequestOutPresent) {
                                    isRequestOutPresent = json.getBoolean("is_request_out_present")
                                }
                                if (reqRemovedLong) {
                                    removedLong = json.getBoolean("removed_long")
                                }

                                // With the flag off, lastVisitTime keeps its construction-time
                                // default.
                                if (reqLastVisitTime) {
                                    lastVisitTime = extended.dateTime("last_visit_time")
                                }
                                if (reqOnlineStatus) {
                                    // Read only when reqOnlineStatus is set; otherwise
                                    // onlineStatus stays Offline.
                                    onlineStatus = extended.onlineStatus("online_status")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
