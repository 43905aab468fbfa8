/*
 * Display texts for one subscription option; the three nullable texts may be absent.
 */
package app.subscription

data class SubscriptionUiModel(
    val priceText: String,
    val duration: String,
    val ecoText: String?,
    val discountText: String?,
    val specialText: String?
)
