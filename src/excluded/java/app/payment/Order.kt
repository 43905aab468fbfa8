/*
 * Serializes an order with its id, a nested total object and an array of line-item objects.
 */
package app.payment

import app.promise.JsonArray2
import app.promise.JsonObject2

internal class Order(
    private val id: String,
    private val total: Amount,
    private val items: List<LineItem>
) {
    internal fun toJson(): JsonObject2 {
        return JsonObject2()
            .putString("id", id)
            .put("total", total.toJson())
            .putIfNotNull("items", items.let {
                // An empty item list yields null, so the items key is left out entirely.
                if (it.isNotEmpty()) {
                    JsonArray2(it.map { it.toJson() })
                } else {
                    null
                }
            })
    }
}
