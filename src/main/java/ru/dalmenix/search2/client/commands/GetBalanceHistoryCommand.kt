/*
 * Requests one page of balance history from /balances and appends a BalanceHistoryData for each
 * JSON item to items. Each item's log message is checked for markers: a shop-item tag, a coin
 * purchase for a profile, or a paid photo estimation. These markers supply extra ids and replace
 * or trim the stored title. Counter fields are filled only when requireCounter is true, and
 * calling parseResponse twice adds the items a second time.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.BalanceHistoryData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * page is zero-based on the caller's side and defaults to 0, but both require flags must always be
 * passed.
 */
class GetBalanceHistoryCommand constructor(private val page: Int = 0, private val requireItems: Boolean, private val requireCounter: Boolean) : TaborCommand {
    var count: Int = 0
        private set
    var pageCount: Int = 0
        private set
    var items: ArrayList<BalanceHistoryData> = ArrayList()
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/balances")
        // Zero-based page 0 is sent as page=1.
        request.setQueryParameter("page", (page + 1).toString())
        request.setQueryParameter("require[items]", if (requireItems) "true" else "false")
        request.setQueryParameter("require[counter]", if (requireCounter) "true" else "false")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        val itemsJson = `object`.getJsonArray("items")
        for (i in 0 until itemsJson.length()) {
            val itemJson = itemsJson.getJsonObject(i)
            var title = itemJson.getString("log_message")
            // Метка товара: "#shop_item:<id>:<лимит>#" внутри текста операции
            val isShopItem = title!!.contains(SHOP_ITEM_TAG, true)
            // For "Buy #shop_item:42:3#" the tag starts at 4, so the id starts at 15. The last ':'
            // is at 17 and the last '#' is at 19, which gives id "42" and limit 3. These indices
            // are computed even without the tag but are used only when isShopItem is true.
            val shopItemIdStart = title.indexOf(SHOP_ITEM_TAG, 0, true) + SHOP_ITEM_TAG.length
            val shopItemIdEnd = title.lastIndexOf(":")
            val shopItemLimitStart = shopItemIdEnd + 1
            val shopItemLimitEnd = title.lastIndexOf("#")
            val shopItemId = if (isShopItem) title.substring(shopItemIdStart, shopItemIdEnd) else ""
            val shopItemLimit = if (isShopItem) title.substring(shopItemLimitStart, shopItemLimitEnd).toInt() else -1
            val isPurchase = title.contains(PROFILE_TAG, true)
            // The id is the text after the prefix, read from the prefix's length to the end, so
            // the message must start with the prefix. For the prefix followed by "123", the id is
            // 123.
            val profilePurchaseId = if (isPurchase) title.substring(PROFILE_TAG.length, title.length).toLong() else -1L
            val isPaidPhotoEstimation = title.contains(PHOTO_PAYMENT_TAG, true)
            // Cash is negated when "direct" is "minus" in any case. For example, cash 50 with
            // "MINUS" gives -50.
            val money = itemJson.getInteger("cash") * if (itemJson.getString("direct").equals("minus", true)) (0 - 1) else 1
            val date = SafeJsonObjectExtended(itemJson).dateTime("putdate")
            val balance = itemJson.getInteger("balance")
            // The shop tag is checked first, then the profile purchase, then the photo payment. A
            // shop item keeps only the text before its tag, so "Buy #shop_item:42:3#" becomes "Buy
            // ".
            if (isShopItem) {
                title = title.substring(0, shopItemIdStart - SHOP_ITEM_TAG.length)
            } else if (isPurchase) {
                title = PROFILE_TAG
            } else if (isPaidPhotoEstimation) {
                title = PHOTO_PAYMENT_TAG
            }
            // Each entry records its page and its index within that page, and the timestamp is
            // reduced to a date.
            val itemData = BalanceHistoryData(
                    page, i, money, date.toLocalDate(), title, balance, shopItemLimit, shopItemId, profilePurchaseId)
            items.add(itemData)
        }
        if (requireCounter) {
            val counterJson = `object`.getJsonObject("counter")
            pageCount = counterJson.getInteger("page_count")
            count = counterJson.getInteger("count")
        }
    }

    companion object {
        private const val SHOP_ITEM_TAG = "#shop_item:"
        private const val PROFILE_TAG = "Покупка монет для анкеты: "
        private const val PHOTO_PAYMENT_TAG = "Оплата оценки +5 за фото"
    }
}
