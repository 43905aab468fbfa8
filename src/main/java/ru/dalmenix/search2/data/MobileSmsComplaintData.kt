/*
 * Groups phone, country, operator, sent SMS, short number, time, answer, cash flag and comments,
 * with no cash sum.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime
import ru.dalmenix.search2.data.enums.Country

data class MobileSmsComplaintData(
    val phone: String,
    val country: Country,
    val operator: String,
    val sentSms: String,
    val shortNumber: String,
    val dateTime: DateTime,
    val answer: String,
    val cash: Boolean,
    val comments: String
)
