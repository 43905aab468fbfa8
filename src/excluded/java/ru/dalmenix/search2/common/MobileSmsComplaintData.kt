/*
 * Immutable record of one SMS complaint: phone, country, operator, sent SMS, short number, time,
 * answer, cash flag and comments.
 */
package ru.dalmenix.search2.common

import org.joda.time.DateTime
import ru.dalmenix.structures.enums.Country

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
