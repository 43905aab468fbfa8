/*
 * Serializes an amount string and optional label to JSON, leaving label out when null.
 */
package app.payment

import app.promise.JsonObject2

internal class Amount(
    private val amount: String,
    private val label: String?
) {
    internal fun toJson(): JsonObject2 {
        return JsonObject2()
            .putString("amount", amount)
            .putStringIfNotNull("label", label)
    }
}
