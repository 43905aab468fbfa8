/*
 * Fetches a user's received gifts, either one page of them or a single gift. Each item becomes a
 * GiftData, and where a sender object is present, also a GiftUser keyed by gift id. The private
 * constructor is reached only through the two companion factories, which decide whether a gift id
 * is sent. makeRequest builds the query from those fields. parseResponse appends to giftDataList,
 * fills profilesMap and reads the counter block into pagesCount and count.
 */
package ru.dalmenix.search2.commands

import androidx.collection.ArrayMap
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.GiftData
import ru.dalmenix.structures.enums.Gender

/**
 * Команда получения: a) списка подарков пользователя; б) подарка профиля (для отображения в списке открыток)
 */
class GetUserGiftsCommand private constructor(
    private val profileId: Long,
    private val page: Int,
    private val giftId: Long,
    private val requireCounter: Boolean
) : TaborCommand {

    companion object {
        /**
         * A list request carries NO_GIFT_ID, so makeRequest omits gift_id and pages by the given
         * page number.
         */
        fun forList(profileId: Long, page: Int, requireCounter: Boolean) =
            GetUserGiftsCommand(profileId, page, NO_GIFT_ID, requireCounter)

        /**
         * A single-gift request uses page -1 and no counter, and sends the gift id as gift_id.
         */
        fun forSingleGift(profileId: Long, giftId: Long) =
            GetUserGiftsCommand(profileId, -1, giftId, false)

        private const val NO_GIFT_ID = -1L
        private const val ITEMS_PER_PAGE = 20
    }

    val giftDataList = ArrayList<GiftData>()
    var pagesCount = 0
        private set
    var count = 0
        private set
    var profilesMap = ArrayMap<Long, GiftUser>()
        private set

    public override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/user_gifts/$profileId"
            setQueryParameter("page", page.toString())
            setQueryParameter("limit", ITEMS_PER_PAGE.toString())
            setQueryParameter("require[items]", "true")
            if (requireCounter)
                setQueryParameter("require[counter]", "true")
            // The value -1 matches NO_GIFT_ID, the marker that forList passes.
            if (giftId != -1L)
                setQueryParameter("gift_id", giftId.toString())
        }
    }

    public override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)

        val giftsJson = json.getJsonArray("items")
        for (i in 0 until giftsJson.length()) {
            val giftItemJson = giftsJson.getJsonObject(i)
            val giftJson = giftItemJson.getJsonObject("gift")
            val profileJson = giftItemJson.getJsonObject("user")

            val profileExtended = SafeJsonObjectExtended(profileJson)
            val jsonExtended = SafeJsonObjectExtended(giftJson)

            val id = giftJson.getLong("id")
            val giftData = GiftData(
                id,
                profileId,
                giftJson.getString("url")
            )
            // The page and the index within the reply are copied onto each gift; position is the
            // loop index, so the third item of a reply gets 2.
            giftData.page = page
            giftData.position = i
            giftData.title = giftJson.getString("title")
            giftData.description = giftJson.getString("description")
            giftData.anonymous = giftJson.getBoolean("anonymous")
            giftData.isPrivate = giftJson.getBoolean("private")
            giftData.message = giftJson.getString("message")
            giftData.visible = giftJson.getBoolean("visible")
            giftData.putDate = jsonExtended.dateTime("putdate")
            giftData.userProfileId = profileJson.getLong("id")
            // A gift counts as from a deleted user only when the item has a "user" object whose
            // username is null; a missing "user" object gives false.
            giftData.userDeleted = giftItemJson.hasName("user") && profileJson.isNull("username")
            giftData.price = giftJson.getInteger("price")
            giftData.shopItemId = giftJson.getLong("item_id")

            // Добавляем инфу о профиле в мап по номеру подарка
            if (giftItemJson.hasName("user")) {
                // The map key is the gift id, not the sender's id, so two gifts from the same
                // sender produce two entries.
                profilesMap.put(
                    id,
                    GiftUser(
                        profileJson.getLong("id"),
                        profileJson.getString("username"),
                        profileExtended.gender("sex")
                    )
                )
            }

            giftDataList.add(giftData)
        }

        val counter = json.getJsonObject("counter")
        pagesCount = counter.getInteger("page_count")
        count = counter.getInteger("count")
    }

    class GiftUser(
        val id: Long,
        val userName: String,
        val gender: Gender
    )
}
