/*
 * Fetches one shop item by id from /shop/items/{id} and builds a ShopItemData from the top-level
 * fields of the reply. shopItem has a private setter, so only parseResponse assigns it, and
 * reading it earlier throws.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.shop.ShopItemData

class GetShopItemCommand(
    private val itemId: Int
) : TaborCommand {

    lateinit var shopItem: ShopItemData
        private set

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/shop/items/${itemId}"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        // The stored item id comes from the reply's "item_id", not from the constructor's itemId.
        // The image URL is read from the "url" key.
        shopItem = ShopItemData.getData(
            itemId = json.getInteger("item_id"),
            title = json.getString("title"),
            price = json.getInteger("price"),
            categoryId = json.getInteger("category_id"),
            imageUrl = json.getString("url"),
            description = json.getString("description")
        )
    }
}
