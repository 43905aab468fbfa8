/*
 * Immutable record of one mobile complaint: phone, time, answer, cash flag, cash sum and comments.
 */
package ru.dalmenix.search2.common

import org.joda.time.DateTime

data class MobileComplaintData(
        val phone: String,
        val dateTime: DateTime,
        val answer: String,
        val cash: Boolean,
        val cashSum: Int,
        val comments: String
)
