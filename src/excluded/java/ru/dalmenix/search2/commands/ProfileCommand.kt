/*
 * Fetches one user's profile by numeric id and copies the reply into public mutable fields.
 * makeRequest builds a query on /users whose parameters follow the constructor flags.
 * parseResponse reads the JSON body back into the fields, so a caller constructs the command,
 * sends the built request, passes the reply to parseResponse and then reads the fields. The flags
 * for online status, last visit time, removed_long and the is_* checks gate both the request and
 * the parse. The profile_info, gifts, balance and phone sections are gated only in the request and
 * are always read.
 */
package ru.dalmenix.search2.commands

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.Avatar
import ru.dalmenix.structures.GiftData
import ru.dalmenix.structures.Zodiac
import ru.dalmenix.structures.enums.Country
import ru.dalmenix.structures.enums.Gender
import ru.dalmenix.structures.enums.OnlineStatus

/**
 * Each req* flag adds its matching parameter in makeRequest, and hiddenVisit adds
 * hidden_visit=true when set. id is both the queried user and the owner id stamped on every parsed
 * gift.
 */
class ProfileCommand(private val id:Long,
                     private val hiddenVisit:Boolean,
                     private val reqInfo:Boolean,
                     private val reqGifts:Boolean,
                     private val reqBalance:Boolean,
                     private val reqRemovedLong:Boolean,
                     private val reqIsIgnored:Boolean,
                     private val reqIsFriend:Boolean,
                     private val reqIsRequestOutPresent:Boolean,
                     private val reqIsAbleToSympathyVote:Boolean,
                     private val reqLastVisitTime:Boolean,
                     private val reqOnlineStatus:Boolean,
                     private val reqPhone:Boolean) : TaborCommand {

    /**
     * These defaults are what a field holds before parseResponse runs. Fields that parseResponse
     * skips because their flag was false keep them afterwards.
     */
    var age:Int = 0
    var gender: Gender = Gender.Unknown
    var name:String = ""
    var avatar: Avatar = Avatar()
    var country: Country = Country.Unknown
    var cityId:Long = 0
    var city:String = ""
    /**
     * birthdate and regDate are always overwritten by parseResponse, so this construction-time
     * default only shows before parsing.
     */
    var birthdate: LocalDate = LocalDate.now()
    var vip:Boolean = false
    var zodiac = Zodiac.Unknown
    var balance:Int = 0
    var giftsCount:Int = 0
    var albumsCount:Int = 0
    var photosCount:Int = 0
    /**
     * parseResponse replaces this with a fresh list rather than appending, so parsing twice does
     * not duplicate gifts.
     */
    var giftDataList:ArrayList<GiftData> = ArrayList()
    var phone:String = ""
    var status:String = ""

    /**
     * Set only when reqIsIgnored is true, together with isIgnored below.
     */
    var isOppositeIgnored:Boolean = false
    var isPartialIgnored:Boolean = false

    var removedLong:Boolean = false

    var ableToSympathyVote:Boolean = false
    var isFriend:Boolean = false
    var isIgnored:Boolean = false
    var isRequestOutPresent:Boolean = false

    /**
     * This is the time the command was constructed, not when the reply arrived. With
     * reqLastVisitTime false, lastVisitTime still holds the construction time after parsing.
     */
    var lastVisitTime:DateTime = DateTime.now()
    var onlineStatus: OnlineStatus = OnlineStatus.Offline

    /**
     * Holds the opposite() of the profile_info look_for gender, not the raw value.
     */
    var lookForGender: Gender = Gender.Unknown
    var lookForAgeStart:Int = 0
    var lookForAgeStop:Int = 0

    var body:Int = 0
    var height:Int = 0
    var weight:Int = 0
    var eyes:Int = 0
    var appearance:Int = 0
    var goals:List<Int> = emptyList()
    var partnerPri:List<Int> = emptyList()

    var family:Int = 0
    var relations:Int = 0
    var orientation:Int = 0
    var child:Int = 0
    var housing:Int = 0
    var support:Int = 0
    var finance:Int = 0
    var transport:Int = 0
    var education:Int = 0
    var life:List<Int> = emptyList()
    var characterInfo:List<Int> = emptyList()
    var interests:List<Int> = emptyList()

    var smoking:Int = 0
    var alcohol:Int = 0
    var activity:Int = 0
    var profession:Int = 0

    var about:String = ""

    var partnerId:Long = 0
    var partnerName:String = ""

    var mayChangeBirthDate:Boolean = false
    var mayChangeUserNameFree:Boolean = false
    var regDate:DateTime = DateTime.now()

    /**
     * Each profile field under require[profile][] is passed with a third argument of false, as are
     * all is[...] flags. The single-valued require[...] and may[...] switches use the two-argument
     * form.
     */
    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/users"
        setQueryParameter("id", id.toString())
        if (hiddenVisit) {
            setQueryParameter("hidden_visit", "true")
        }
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
        setQueryParameter("require[profile][]", "vip", false)
        setQueryParameter("require[profile][]", "zodiac", false)
        setQueryParameter("require[profile][]", "albums_count", false)
        setQueryParameter("require[profile][]", "user_status", false)
        setQueryParameter("require[profile][]", "regdate", false)
        setQueryParameter("require[avatar_photo]", "true")

        // parseResponse reads online_status and last_visit_time only under these same flags, so a
        // new flag must be added on both sides.
        if (reqOnlineStatus) {
            setQueryParameter("require[profile][]", "online_status", false)
        }
        if (reqLastVisitTime) {
            setQueryParameter("require[profile][]", "last_visit_time", false)
        }

        // These four sections are optional in the request, but parseResponse reads profile_info,
        // gifts, balance and phone whether or not they were asked for.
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
            setQueryParameter("require[removed_long]","true")
        }
        // Partner and both may[...] permissions are always requested because parseResponse always
        // reads partner, may_change_birthdate and may_change_username_free.
        setQueryParameter("require[partner]", "true")
        setQueryParameter("may[change_birthdate]", "true")
        setQueryParameter("may[change_username_free]", "true")
        // One flag asks for three checks, and parseResponse reads is_ignored, is_partial_ignored
        // and is_opposite_ignored under the same flag.
        if (reqIsIgnored) {
            setQueryParameter("is[ignored]","true", false)
            setQueryParameter("is[partial_ignored]","true", false)
            setQueryParameter("is[opposite_ignored]","true", false)
        }
        if (reqIsFriend) {
            setQueryParameter("is[friend]","true", false)
        }
        if (reqIsRequestOutPresent) {
            setQueryParameter("is[request_out_present]","true", false)
        }
        if (reqIsAbleToSympathyVote) {
            setQueryParameter("is[able_to_sympathy_vote]","true", false)
        }
    }

    /**
     * A null response passes null through response?.body into SafeJsonObject. Root keys (balance,
     * phone, may_*, is_*) come from json, identity fields from profile and questionnaire fields
     * from profile_info.
     */
    override fun parseResponse(response: TaborHttpResponse?) {

        val json = SafeJsonObject(response?.body)

        val profile:SafeJsonObject = json.getJsonObject("profile")
        val profileInfo:SafeJsonObject = json.getJsonObject("profile_info")
        val profileEx = SafeJsonObjectExtended(profile)

        val profileInfoEx = SafeJsonObjectExtended(profileInfo)

        val gifts:SafeJsonArray = json.getJsonObject("gifts").getJsonArray("items")

        val partnerInfo:SafeJsonObject = json.getJsonObject("partner")

        // Each gift gets page 0 and its index in items as position. For items with ids 7 and 9,
        // the list holds (7, position 0) and (9, position 1), both owned by id.
        giftDataList = ArrayList()
        for (i in 0 until gifts.length()) {
            val giftJson = gifts.getJsonObject(i)
            val giftId = giftJson.getLong("id")
            val image = giftJson.getString("image")
            val gift = GiftData(giftId, id, image)
            gift.page = 0
            gift.position = i
            giftDataList.add(gift)
        }

        name = profile.getString("username")
        age = profile.getInteger("age")

        // Dates, sex, avatar, country, zodiac and online status go through the
        // SafeJsonObjectExtended wrapper to become typed values. Plain numbers and strings are
        // read from profile directly.
        birthdate = profileEx.date("birthdate")
        gender = profileEx.gender("sex")
        avatar = profileEx.avatar("avatar_photo")

        country = profileEx.country("country_id")
        cityId = profile.getLong("city_id")
        city = profile.getString("city")

        vip = profile.getBoolean("vip")
        zodiac = profileEx.getZodiac("zodiac")

        balance = json.getInteger("balance")
        phone = json.getString("phone")

        albumsCount = profile.getInteger("albums_count")
        photosCount = profile.getInteger("photos_count")
        status = profile.getString("user_status")

        // giftsCount is read from gifts.count, separately from items, and is not derived from
        // giftDataList.size.
        giftsCount = json.getJsonObject("gifts").getInteger("count")

        lookForGender = profileInfoEx.gender("look_for").opposite()
        lookForAgeStart = profileInfo.getInteger("age_from")
        lookForAgeStop = profileInfo.getInteger("age_to")

        body = profileInfo.getInteger("body")

        height = profileInfo.getInteger("height")
        weight = profileInfo.getInteger("weight")
        eyes = profileInfo.getInteger("eyes")
        appearance = profileInfo.getInteger("appearance")

        // The list fields drop zero entries through readIntArray, while the single-valued
        // questionnaire fields keep a zero as read.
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

        // A JSON null in about is mapped to an empty string explicitly instead of going through
        // getString.
        about = if (profile.isNull("about")) {
            ""
        } else {
            profile.getString("about")
        }

        partnerId = partnerInfo.getLong("id")
        partnerName = partnerInfo.getString("username")

        mayChangeBirthDate = json.getBoolean("may_change_birthdate")
        mayChangeUserNameFree = json.getBoolean("may_change_username_free")

        regDate = profileEx.dateTime("regdate")

        // When a flag is false, its field is not reset and keeps whatever value it already had.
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
        if (reqLastVisitTime) {
            lastVisitTime = profileEx.dateTime("last_visit_time")
        }
        if (reqOnlineStatus) {
            onlineStatus = profileEx.onlineStatus("online_status")
        }
    }

    // Zero entries are skipped
    private fun readIntArray(json:SafeJsonObject, name:String):List<Int> {
        // Keeps the array's order and returns a new list. For [3, 0, 5] the result is [3, 5], and
        // an empty or all-zero array gives an empty list.
        val list = ArrayList<Int>()
        val jsonArray = json.getJsonArray(name)
        val len = jsonArray.length()
        for (i in 0 until len) {
            val value = jsonArray.getInteger(i)
            if (value != 0) {
                list.add(value)
            }
        }
        return list
    }
}
