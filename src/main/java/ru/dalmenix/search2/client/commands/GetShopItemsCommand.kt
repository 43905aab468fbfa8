/*
 * Pages through shop items from "/shop/items", optionally narrowed by category id, category type,
 * search text and sort order. makeRequest adds each non-null filter as a "require[items][...]"
 * query parameter. parseResponse turns the "items" array into ShopItemData entries and, only when
 * a counter was requested, also reads the total page count and the item count.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetShopItemsCommand(
    page: Int = 1,
    categoryId: Int? = null,
    categoryType: CategoryType? = null,
    query: String? = null,
    requireCounter: Boolean = false,
    order: CategoryOrder? = null
) : TaborCommand {
    // parameters
    private val page: Int
    private val categoryId: Int?
    private val categoryType: CategoryType?
    private val query: String?
    private val requireCounter: Boolean
    private val order: CategoryOrder?

    // results
    var shopItems = ArrayList<ShopItemData>() // storage of custom models is bad practice
        private set
    /**
     * pageCount and count stay 0 unless requireCounter was true, because only then is the counter
     * object requested and read.
     */
    var pageCount = 0
        private set
    var count = 0
        private set

    enum class CategoryType(val value: String) {
        NEWEST("newest"),
        POPULAR("popular"),
        POSTCARDS("postcards"),
        VIP("vip");

        companion object {
            /**
             * Reverses the value mapping; any other string, including one that differs only in
             * case, gives null instead of throwing.
             */
            fun parse(type: String): CategoryType? {
                return when (type) {
                    "newest" -> NEWEST
                    "popular" -> POPULAR
                    "vip" -> VIP
                    "postcards" -> POSTCARDS
                    else -> null
                }
            }
        }
    }

    enum class CategoryOrder(val value: String) {
        /**
         * POPULAR is sent as "popularity", not "popular".
         */
        POPULAR("popularity");
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.create("/shop/items")
        request.setQueryParameter("page", page.toString())
        // For example, categoryId 7 with categoryType VIP adds require[items][category_id]=7 and
        // require[items][category_type]=vip.
        categoryId?.let {
            request.setQueryParameter("require[items][category_id]", categoryId.toString())
        }
        categoryType?.let {
            request.setQueryParameter("require[items][category_type]", categoryType.value)
        }
        query?.let {
            request.setQueryParameter("require[items][q]", query)
        }
        if (requireCounter) {
            request.setQueryParameter("require[counter]", "true")
        }
        order?.let {
            request.setQueryParameter("require[items][order]", order.value)
        }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // Unpacking data from json
        val json = SafeJsonObject(response.body)
        val jsonArray = json.getJsonArray("items")

        // parsing shop items dto from json
        for (i in 0 until jsonArray.length()) {
            val jsonItem = jsonArray.getJsonObject(i)
            // Items are appended to shopItems, so a second parse on the same instance keeps the
            // earlier items.
            shopItems.add(
                ShopItemData.getData(
                    jsonItem.getInteger("item_id"),
                    jsonItem.getString("title"),
                    jsonItem.getInteger("price"),
                    jsonItem.getInteger("category_id"),
                    jsonItem.getString("url"),
                    jsonItem.getString("description")
                )
            )
        }
        if (requireCounter) {
            val counter = json.getJsonObject("counter")
            pageCount = counter.getInteger("page_count")
            count = counter.getInteger("count")
        }
    }

    init {
        this.page = page
        this.categoryId = categoryId
        this.categoryType = categoryType
        this.query = query
        this.requireCounter = requireCounter
        this.order = order
    }
}
