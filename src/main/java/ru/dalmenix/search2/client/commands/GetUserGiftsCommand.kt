/*
 * Requests a user's received gifts, either one page of the list or a single gift. Each item
 * becomes a GiftData and, where the item carries a sender, a GiftUser entry. The private
 * constructor is reached only through forList and forSingleGift, which fix the gift id and counter
 * flag. makeRequest turns these into query parameters, and parseResponse fills giftDataList,
 * profilesMap, count and pagesCount.
 */
package ru.dalmenix.search2.client.commands

import androidx.collection.ArrayMap

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.GiftData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetUserGiftsCommand private constructor(
    private val profileId: Long,
    private val page: Int,
    private val giftId: Long,
    private val requireCounter: Boolean,
) : TaborCommand {

  var count: Int = 0
    private set
  var pagesCount: Int = 0
    private set
  /**
   * Filled in reply order, one entry per item.
   */
  val giftDataList: ArrayList<GiftData> = ArrayList()
  /**
   * Keyed by gift id, not user id, so a sender who gave several gifts appears once per gift.
   */
  var profilesMap: ArrayMap<Long, GiftUser> = ArrayMap()
    private set

  override fun makeRequest(): TaborHttpRequest {
    val request = TaborHttpRequest()
    request.path = "/user_gifts/$profileId"
    request.setQueryParameter("page", page.toString())
    request.setQueryParameter("limit", ITEMS_PER_PAGE.toString())
    request.setQueryParameter("require[items]", "true")
    if (requireCounter) {
      request.setQueryParameter("require[counter]", "true")
    }
    // NO_GIFT_ID marks a list request, and in that case the gift_id filter is left out.
    if (this.giftId != NO_GIFT_ID) {
      request.setQueryParameter("gift_id", giftId.toString())
    }
    return request
  }

  override fun parseResponse(response: TaborHttpResponse) {
    val responseBody = response.body
    val main = SafeJsonObject(responseBody)
    val items = main.getJsonArray("items")

    for (i in 0 until items.length()) {

      val item = items.getJsonObject(i)
      val gift = item.getJsonObject("gift")
      val user = item.getJsonObject("user")
      val userObject = SafeJsonObjectExtended(user)
      val giftObject = SafeJsonObjectExtended(gift)

      val giftData = GiftData(gift.getLong("id"), profileId, gift.getString("url"))
      giftData.page = page
      // Position is the index inside this page, so on page 2 the third item gets page 2, position
      // 2.
      giftData.position = i
      giftData.title = gift.getString("title")
      giftData.description = gift.getString("description")
      giftData.anonymous = gift.getBoolean("anonymous")
      giftData.isPrivate = gift.getBoolean("private")
      giftData.message = gift.getString("message")
      giftData.visible = gift.getBoolean("visible")
      giftData.putDate = giftObject.dateTime("putdate")
      giftData.userProfileId = user.getLong("id")
      // The sender counts as deleted only when a "user" object is present and its username is
      // null.
      giftData.userDeleted = item.hasName("user") && user.isNull("username")
      giftData.price = gift.getInteger("price")
      giftData.shopItemId = gift.getLong("item_id")
      // Items without a "user" object get no profilesMap entry.
      if (item.hasName("user")) {
        profilesMap.put(
            gift.getLong("id"),
            GiftUser(user.getLong("id"), user.getString("username"), userObject.gender("sex"))
        )
      }
      giftDataList.add(giftData)
    }
    // The counter object is read whether or not require[counter] was sent.
    val counterJson = main.getJsonObject("counter")
    pagesCount = counterJson.getInteger("page_count")
    count = counterJson.getInteger("count")
  }

  class GiftUser(val id: Long, val userName: String, val gender: Gender)

  companion object {

    private const val NO_GIFT_ID = -1L
    private const val ITEMS_PER_PAGE = 20

    fun forList(
        profileId: Long,
        page: Int,
        requireCounter: Boolean,
    ): GetUserGiftsCommand {
      return GetUserGiftsCommand(profileId, page, NO_GIFT_ID, requireCounter)
    }

    fun forSingleGift(
        profileId: Long,
        giftId: Long,
    ): GetUserGiftsCommand {
      return GetUserGiftsCommand(profileId, -1, giftId, false)
    }
  }

}
