/*
 * Serializes one line item to JSON. Label and amount are always written; type (as its wire name)
 * and the nested quantity object appear only when present.
 */
package app.payment

import app.promise.JsonObject2

internal class LineItem(
    private val label: String,
    private val amount: String,
    private val type: ItemType?,
    private val quantity: ItemQuantity?
) {
    internal fun toJson(): JsonObject2 {
        return JsonObject2()
            .putString("label", label)
            .putString("amount", amount)
            .putStringIfNotNull("type", type?.let { toWireName(it) })
            .putIfNotNull("quantity", quantity?.toJson())
    }
}
