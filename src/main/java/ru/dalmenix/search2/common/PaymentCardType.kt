/*
 * Card types used by PaymentCardData. Unknown is declared first, so its ordinal is 0.
 */
package ru.dalmenix.search2.common

enum class PaymentCardType {
    Unknown,
    Visa,
    MasterCard,
    Maestro,
    Mir,
}
