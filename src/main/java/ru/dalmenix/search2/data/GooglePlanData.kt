/*
 * Pairs a plan id string with a coin count.
 */
package ru.dalmenix.search2.data

data class GooglePlanData(
    val id: String,
    val coins: Int
)
