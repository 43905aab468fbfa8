/*
 * Names the payment method types, only Card, and maps them both ways with the payment library's
 * PaymentType.
 */
package checkout

import app.payment.PaymentType

enum class PaymentMethodType {
  Card;

  companion object {

    fun fromPlatform(xplat: PaymentType) = when (xplat) {
      PaymentType.CARD -> Card
    }
  }

  fun toPlatform() = when (this) {
    Card -> PaymentType.CARD
  }
}
