/*
 * Maps each ItemType to the upper-case string that LineItem writes under its type key.
 */
package app.payment

internal fun toWireName(value: ItemType): String {
    return when (value) {
        ItemType.Pickup -> "PICKUP"
        ItemType.Shipping -> "SHIPPING"
        ItemType.Discount -> "DISCOUNT"
        ItemType.Promocode -> "PROMOCODE"
    }
}
