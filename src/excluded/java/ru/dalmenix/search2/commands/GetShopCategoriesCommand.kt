/*
 * Fetches shop categories and fills two lists, categories from the "common" array and postcards
 * from the "postcards" array. Both go through the same parseArray routine.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.shop.ShopCategoryData

class GetShopCategoriesCommand() : TaborCommand {

    /**
     * These lists are only ever appended to, so parsing a second response on the same instance
     * adds to the first one's entries.
     */
    val categories = arrayListOf<ShopCategoryData>()
    val postcards = arrayListOf<ShopCategoryData>()

    override fun makeRequest(): TaborHttpRequest = TaborHttpRequest().apply {
        path = "/shop/categories"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val categoriesArray = json.getJsonArray("common")
        parseArray(categoriesArray, categories)

        val postcardsArray = json.getJsonArray("postcards")
        parseArray(postcardsArray, postcards)
    }

    /**
     * Appends one ShopCategoryData per array element, in array order, to the list it is given. An
     * empty array adds nothing.
     */
    private fun parseArray(jsonArray: SafeJsonArray, output: ArrayList<ShopCategoryData>) {
        val count = jsonArray.length()

        for (i in 0 until count) {
            val itemJson = jsonArray.getJsonObject(i)
            output.add(
                ShopCategoryData(
                    categoryId = itemJson.getInteger("category_id"),
                    title = itemJson.getString("title"),
                    position = itemJson.getInteger("position"),
                    count = itemJson.getInteger("count"),
                    url = itemJson.getString("url")
                )
            )
        }
    }
}
