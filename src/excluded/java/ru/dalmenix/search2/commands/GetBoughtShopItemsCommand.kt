/*
 * Fetches one page of shop cards the user has bought and pairs each card with its item description
 * to build ShopItemData entries. The "items" object in the response holds two arrays: cards, each
 * referring to an item_id, and item descriptions. parseResponse joins them on item_id with a
 * nested loop, so a card yields one entry for each matching description and a card with no match
 * yields none. When the counter is requested, pageCount and count are read as well.
 */
package ru.dalmenix.search2.commands

import java.util.ArrayList

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.shop.ShopItemData

/**
 * Загружает все карточки внутренней валюты, которые активировал пользователей
 * @param page - страница с карточками
 * @param requireCounter - 'true' - загрузить информацию о странице и числе теущих купленных карт
 * @param requireItems - 'true' - загрузить информацию о купленны карта на текущей странице
 * */
class GetBoughtShopItemsCommand(private val page: Int = 1,
                                private val requireCounter: Boolean = false,
                                private val requireItems: Boolean = true)
    : TaborCommand {

    @get:JvmName("getItems")
    val items = ArrayList<ShopItemData>()
    @get:JvmName("getCount")
    var count = 0
        private set
    @get:JvmName("getPageCount")
    var pageCount = 0
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            path = "/shop/cards"
            // The page is sent as given, with a default of 1, and is not shifted the way the
            // zero-based commands shift it.
            setQueryParameter("page", page.toString())
            // A false flag leaves the parameter out rather than sending "false".
            if (requireItems) setQueryParameter("require[items]", "true")
            if (requireCounter) setQueryParameter("require[counter]", "true")
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val responseJson = SafeJsonObject(response?.body)
        val itemsObj = responseJson.getJsonObject("items")
        val shopCards = itemsObj.getJsonArray("shop_cards")
        val shopItems = itemsObj.getJsonArray("shop_items")

        val shopCardsSize = shopCards.length()
        (0 until shopCardsSize).forEach { position ->
            val shopCard = shopCards.getJsonObject(position)
            val itemId = shopCard.getInteger("item_id")

            // Every card scans the whole description list, which takes cards times descriptions
            // checks.
            val shopItemsSize = shopItems.length()
            (0 until shopItemsSize).forEach { positionItem ->
                val shopItem = shopItems.getJsonObject(positionItem)
                val shopItemId = shopItem.getInteger("item_id")
                if (shopItemId == itemId) {
                    // Item fields come from the description and the id comes from the card, so two
                    // cards of the same item give two entries with different card ids; the sixth
                    // argument is passed empty.
                    val newItem = ShopItemData.getBoughtData(shopItem.getInteger("item_id"),
                            shopItem.getString("title"),
                            shopItem.getInteger("price"),
                            shopItem.getInteger("category_id"),
                            shopItem.getString("url"),
                            "",
                            shopCard.getLong("id"))
                    items.add(newItem)
                }
            }
        }

        // Counter fields are read only when requested; otherwise they keep their earlier values,
        // which start at 0.
        if (requireCounter) {
            val counterObj = responseJson.getJsonObject("counter")
            this.pageCount = counterObj.getInteger("page_count")
            this.count = counterObj.getInteger("count")
        }
    }

}
