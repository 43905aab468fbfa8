/*
 * Data class pairing a price with a count, with equality over both fields.
 */
package app.fenbefen

data class ServiceFastFenbefenVariantUi(
        val price: Int,
        val count: Int
)
