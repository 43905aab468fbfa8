/*
 * Fetches the messaging limits for one profile and exposes them as Limit flags, maximum counts and
 * VIP filter settings. parseResponse empties the flag set and then walks the response array. It
 * sends "limit" entries to parseLimit, which maps a status string to one flag and possibly a
 * maximum. It sends "user_vip" entries to parseVip, which rebuilds vipParams. hasLimit reads the
 * flag set, so it reflects the last parsed response.
 */
package ru.dalmenix.search2.client.commands.messages

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import java.util.Locale

class GetMessagesLimitsCommand(
    private val profileId: Long,
) : TaborCommand {

    enum class Limit {
        NoLimits,
        WithoutPhotoLimit,
        WithPhotoLimit,
        UserLimited,
        VipLimited,
        BlankPhotoLimit,
        MaleLimit,
        SympathyLimit,
        WithVipLimit,
        ViolatorLimit,
    }

    /**
     * These maximums stay 0 until a response includes the matching limit status, and parseResponse
     * does not reset them.
     */
    var maxLimitWithoutPhoto: Int = 0
        private set
    var maxLimitWithPhoto: Int = 0
        private set
    var maxLimitWithVip: Int = 0
        private set

    /**
     * Filled only by parseLimit and parseVip; a flag reported twice is stored once because this is
     * a set.
     */
    private val limits = hashSetOf<Limit>()

    var vipParams: VipParams = VipParams()
        private set

    /**
     * Holds the age range, sex, country and photo requirement read from a user_vip entry; each
     * such entry replaces the whole instance.
     */
    inner class VipParams {
        var fromAge: Int = 0
        var toAge: Int = 0
        var sex = Gender.Unknown
        var country = Country.Unknown
        var photos: Boolean = false
    }

    fun hasLimit(limit: Limit): Boolean {
        return limits.contains(limit)
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/messages/limits")
        request.setCacheEnabled(false)
        request.setQueryParameter("user_id", profileId.toString())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonArray(response.body)
        // Clearing runs before getLimitsSet, so flags added while parsing are kept and flags from
        // an earlier response are dropped.
        limits.clear()
        limits += getLimitsSet(json)
    }

    // Parsed limits are added to `limits` directly by parseLimit and parseVip.
    private fun getLimitsSet(array: SafeJsonArray): Set<Limit> {
        val result = hashSetOf<Limit>()
        for (i in 0 until array.length()) {
            val limit = array.getJsonObject(i)
            val type = limit.getString("type")
            // Types are compared ignoring case; entries of any other type are skipped.
            when {
                type.equals("limit", true) -> {
                    val data = limit.getJsonObject("data")
                    parseLimit(data)
                }
                type.equals("user_vip", true) -> {
                    val data = limit.getJsonObject("data")
                    parseVip(data)
                }
            }
        }

        return result
    }

    private fun parseVip(data: SafeJsonObject) {
        val vipData = SafeJsonObjectExtended(data)
        // A new VipParams is created first, so no field carries over from a previous user_vip
        // entry.
        vipParams = VipParams()
        vipParams.country = vipData.country("country_id")
        vipParams.fromAge = data.getInteger("from_age")
        vipParams.toAge = data.getInteger("to_age")
        vipParams.photos = data.getBoolean("photos")
        vipParams.sex = vipData.gender("sex")
        limits.add(Limit.VipLimited)
    }

    private fun parseLimit(data: SafeJsonObject) {
        // Lowercased with the default locale, then matched by substring in order, and only the
        // first matching branch runs. For example, "USER_LIMIT" adds UserLimited, while a status
        // matching no branch adds nothing.
        val status = data.getString("status").lowercase(Locale.getDefault())
        when {
            status.contains("without_photo_limit") -> {
                limits.add(Limit.WithoutPhotoLimit)
                maxLimitWithoutPhoto = data.getInteger("max_limit_without_photo")
            }
            status.contains("with_photo_limit") -> {
                limits.add(Limit.WithPhotoLimit)
                maxLimitWithPhoto = data.getInteger("max_limit_with_photo")
            }
            status.contains("user_limit") -> {
                limits.add(Limit.UserLimited)
            }
            // Checked before "vip_limit", which it contains.
            status.contains("with_vip_limit") -> {
                limits.add(Limit.WithVipLimit)
                maxLimitWithVip = data.getInteger("max_limit_with_vip")
            }
            status.contains("vip_limit") -> {
                limits.add(Limit.VipLimited)
            }
            status.contains("blank_photo_limit") -> {
                limits.add(Limit.BlankPhotoLimit)
            }
            status.contains("man_limit") -> {
                limits.add(Limit.MaleLimit)
            }
            status.contains("sympathy_limit") -> {
                limits.add(Limit.SympathyLimit)
            }
            status.contains("violator_limit") -> {
                limits.add(Limit.ViolatorLimit)
            }
        }
    }
}
