/*
 * Payment types, converted to and from text by parseType and typeToString.
 */
package app.payment

enum class PaymentType {
    CARD
}
