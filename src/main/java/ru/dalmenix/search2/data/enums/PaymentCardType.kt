/*
 * Payment card kinds: Visa, MasterCard, Maestro and Mir, plus Unknown.
 */
package ru.dalmenix.search2.data.enums

enum class PaymentCardType {
    Unknown,
    Visa,
    MasterCard,
    Maestro,
    Mir
}
