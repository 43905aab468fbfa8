/*
 * Pairs a price with a count; equality compares both fields.
 */
package app.writeme

data class ServiceWriteMeVariantUi(
    val price: Int,
    val count: Int
)
