/*
 * Serializes a count and optional label to JSON, leaving label out when null.
 */
package app.payment

import app.promise.JsonObject2

internal class ItemQuantity(
    private val count: String,
    private val label: String?
) {
    internal fun toJson(): JsonObject2 {
        return JsonObject2()
            .putString("count", count)
            .putStringIfNotNull("label", label)
    }
}
