/*
 * Kinds of line item; toWireName maps each one to a wire string.
 */
package app.payment

internal enum class ItemType {
    Pickup,
    Shipping,
    Discount,
    Promocode
}
