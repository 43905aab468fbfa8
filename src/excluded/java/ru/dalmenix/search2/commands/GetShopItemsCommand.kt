/*
 * Fetches a page of shop items, with optional filters for category id, category type, search text
 * and sort order, and can also ask for a counter. makeRequest adds a require[items][...] parameter
 * only for each filter that is not null. parseResponse appends the parsed items to shopItems. Only
 * when requireCounter was set does it also read the total count and the page count from "counter".
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.shop.ShopItemData

class GetShopItemsCommand(
    private val page: Int = 1,
    private val categoryId: Int? = null,
    private val categoryType: CategoryType? = null,
    private val query: String? = null,
    private val requireCounter: Boolean = false,
    private val order: CategoryOrder? = null
) : TaborCommand {

    /**
     * count and pageCount stay 0 unless requireCounter was true when the response was parsed.
     */
    var count = 0
        private set
    var pageCount = 0
        private set

    /**
     * Only appended to, so each parse adds its items after those already in the list.
     */
    val shopItems = arrayListOf<ShopItemData>()

    /**
     * For example, page = 2, categoryType = VIP and requireCounter = true produce page=2,
     * require[items][category_type]=vip and require[counter]=true. No other parameters are added.
     */
    override fun makeRequest() = TaborHttpRequest().apply {
        path = "/shop/items"
        setQueryParameter("page", page.toString())
        if (categoryId != null) {
            setQueryParameter("require[items][category_id]", categoryId.toString())
        }
        if (categoryType != null) {
            setQueryParameter("require[items][category_type]", categoryType.value)
        }
        if (query != null) {
            setQueryParameter("require[items][q]", query)
        }
        if (requireCounter) {
            setQueryParameter("require[counter]", "true")
        }
        if (order != null) {
            setQueryParameter("require[items][order]", order.value)
        }
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)

        val itemsArray = json.getJsonArray("items")

        // This local count hides the count property, which is why the counter value below is
        // written through this.count.
        val count = itemsArray.length()

        for (i in 0 until count) {
            val itemJson = itemsArray.getJsonObject(i)

            shopItems.add(
                ShopItemData.getData(
                    itemId = itemJson.getInteger("item_id"),
                    title = itemJson.getString("title"),
                    price = itemJson.getInteger("price"),
                    categoryId = itemJson.getInteger("category_id"),
                    imageUrl = itemJson.getString("url"),
                    description = itemJson.getString("description")
                )
            )
        }

        // "counter" is read only when it was requested, because the request asks for it only in
        // that case.
        if (requireCounter) {
            val counterJson = json.getJsonObject("counter")

            pageCount = counterJson.getInteger("page_count")
            this.count = counterJson.getInteger("count")
        }
    }

    /**
     * value is the string sent in the query. parse maps such a string back to the constant and
     * returns null for anything else. Matching is case-sensitive, so "Newest" gives null.
     */
    enum class CategoryType(val value: String) {
        NEWEST("newest"),
        POPULAR("popular"),
        POSTCARDS("postcards"),
        VIP("vip");

        companion object {
            fun parse(type: String) = when (type) {
                "newest" -> NEWEST
                "popular" -> POPULAR
                "vip" -> VIP
                "postcards" -> POSTCARDS
                else -> null
            }
        }
    }

    /**
     * The only order option, which sends "popularity" as require[items][order].
     */
    enum class CategoryOrder(val value: String) {
        POPULAR("popularity")
    }
}
