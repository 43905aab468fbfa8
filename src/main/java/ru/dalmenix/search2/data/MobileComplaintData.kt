/*
 * Groups phone, time, answer, cash flag, cash sum and comments into one value.
 */
package ru.dalmenix.search2.data

import org.joda.time.DateTime

data class MobileComplaintData(
    val phone: String,
    val dateTime: DateTime,
    val answer: String,
    val cash: Boolean,
    val cashSum: Int,
    val comments: String
)
