/*
 * Requests a page of bought shop cards and joins each card with its item description by item_id.
 * The reply holds items.shop_cards and items.shop_items. For each card, the whole item array is
 * scanned, so a card yields one ShopItemData per matching item and nothing if no item matches. The
 * page is sent unchanged, and the counter is read only when requireCounter is true.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetBoughtShopItemsCommand(private val page: Int = 1, private val requireCounter: Boolean = false, private val requireItems: Boolean = true) : TaborCommand {

    var count: Int = 0
        private set
    var pageCount: Int = 0
        private set
    var items = ArrayList<ShopItemData>()
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/shop/cards")
        request.setQueryParameter("page", page.toString())
        // Each flag is sent only when it is true and is left out otherwise.
        if (requireItems) {
            request.setQueryParameter("require[items]", "true")
        }
        if (requireCounter) {
            request.setQueryParameter("require[counter]", "true")
        }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        val itemsObject = `object`.getJsonObject("items")
        val boughtShopItems = itemsObject.getJsonArray("shop_cards")
        val itemsData = itemsObject.getJsonArray("shop_items")
        for (i in 0 until boughtShopItems.length()) {
            val boughtShopItem = boughtShopItems.getJsonObject(i)
            val itemId = boughtShopItem.getInteger("item_id")
            // This nested scan costs cards times items.
            for (i2 in 0 until itemsData.length()) {
                val item = itemsData.getJsonObject(i2)
                if (item.getInteger("item_id") == itemId) {
                    // The sixth argument is always empty, and the last is the card's own id rather
                    // than the item id.
                    items.add(ShopItemData.getBoughtData(
                            item.getInteger("item_id"),
                            item.getString("title"),
                            item.getInteger("price"),
                            item.getInteger("category_id"),
                            item.getString("url"),
                            "",
                            boughtShopItem.getLong("id")))
                }
            }
        }
        if (requireCounter) {
            val counter = `object`.getJsonObject("counter")
            pageCount = counter.getInteger("page_count")
            count = counter.getInteger("count")
        }
    }
}
