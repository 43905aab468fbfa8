/*
 * Loads the shop's category lists from "/shop/categories". The response holds a "common" array and
 * a "postcards" array, and parseResponse runs each of them through one shared parser, filling
 * categories and postcards respectively.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.shop.ShopCategoryData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetShopCategoriesCommand : TaborCommand {
    var categories = ArrayList<ShopCategoryData>() // storage of custom models is bad practice
        private set
    var postcards = ArrayList<ShopCategoryData>()
        private set

    /**
     * Appends one ShopCategoryData per array element to writeTo, keeping the array order. It never
     * clears the target, so an empty array leaves it unchanged, and a second parse on the same
     * instance adds the entries again.
     */
    private fun parseArray(jsonArray: SafeJsonArray, writeTo: ArrayList<ShopCategoryData>) {
        // Unpacking data from json
        for (i in 0 until jsonArray.length()) {
            val jsonItem = jsonArray.getJsonObject(i)
            // The constructor arguments are positional: id, title, position, count and url, in
            // that order. Reordering them here would put values into the wrong fields without any
            // error.
            writeTo.add(
                ShopCategoryData(
                    jsonItem.getInteger("category_id"),
                    jsonItem.getString("title"),
                    jsonItem.getInteger("position"),
                    jsonItem.getInteger("count"),
                    jsonItem.getString("url")
                )
            )
        }
    }

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/shop/categories")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // Unpacking data from json
        val json = SafeJsonObject(response.body)

        // Parse common categories
        val commonArray = json.getJsonArray("common")
        parseArray(commonArray, categories)

        // Parse postcard categories
        val postcardArray = json.getJsonArray("postcards")
        parseArray(postcardArray, postcards)
    }
}
