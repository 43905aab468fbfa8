/*
 * Pairs a subscription id string with a length in days.
 */
package ru.dalmenix.search2.data

data class GoogleSubscriptionData(
    val id: String,
    val days: Int
)
