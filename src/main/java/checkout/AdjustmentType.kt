/*
 * Lists the kinds of checkout adjustment and maps each one to the payment library's ItemType of
 * the same name.
 */
package checkout

import app.payment.ItemType

enum class AdjustmentType {
  Pickup,
  Shipping,
  Discount,
  Promocode;

  internal fun toModel() = when (this) {
    Pickup -> ItemType.Pickup
    Shipping -> ItemType.Shipping
    Discount -> ItemType.Discount
    Promocode -> ItemType.Promocode
  }
}
