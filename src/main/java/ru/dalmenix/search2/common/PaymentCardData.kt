/*
 * Holds a payment card's id, type, firstSix and lastFour strings and expiry date.
 */
package ru.dalmenix.search2.common

import org.joda.time.LocalDate

data class PaymentCardData(
        val id: Long,
        val type: PaymentCardType,
        val firstSix: String,
        val lastFour: String,
        val expDate: LocalDate
)
