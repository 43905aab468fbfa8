/*
 * Serializable plan record with index, price, coins, bonus, rub amount and currency.
 */
package ru.dalmenix.search2.data

import java.io.Serializable

data class PlanData(val index: Int, val price: Double, val coins: Int, val bonus: Int, val rub: Double, val currency: String) : Serializable
