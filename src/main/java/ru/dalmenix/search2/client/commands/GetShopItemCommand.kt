/*
 * Fetches a single shop item by id from "/shop/items/{itemId}" and builds a ShopItemData from the
 * returned object.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetShopItemCommand(itemId: Int) : TaborCommand {
    // parameters
    private val itemId: Int

    // results
    lateinit var shopItem: ShopItemData // storage of custom models is bad practice
        private set

    override fun makeRequest(): TaborHttpRequest {
        // The request is built directly rather than through TaborHttpRequestFactory, with only the
        // path set; for example, itemId 42 gives "/shop/items/42".
        val request = TaborHttpRequest()
        request.path = "/shop/items/$itemId"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // unpacking data from json
        val json = SafeJsonObject(response.body)

        // creating and storing shop item
        shopItem = ShopItemData.getData(
            json.getInteger("item_id"),
            json.getString("title"),
            json.getInteger("price"),
            json.getInteger("category_id"),
            json.getString("url"),
            json.getString("description")
        )
    }

    init {
        this.itemId = itemId
    }
}
