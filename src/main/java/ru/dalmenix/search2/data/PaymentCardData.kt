/*
 * Card record holding the type, first six and last four digits, and Joda expiry date, keyed by id.
 */
package ru.dalmenix.search2.data

import org.joda.time.LocalDate
import ru.dalmenix.search2.data.enums.PaymentCardType

data class PaymentCardData(val id: Long, val type: PaymentCardType, val firstSix: String, val lastFour: String, val expDate: LocalDate)
