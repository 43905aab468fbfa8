/*
 * Pairs a card identifier with the payment sheet configuration used to pay with it.
 */
package checkout

class CardPaymentSheet(val cardId: String, val paymentSheet: PaymentSheetConfig)
