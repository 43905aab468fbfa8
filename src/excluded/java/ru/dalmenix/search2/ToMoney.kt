/*
 * Formats an amount with no decimals when it is within 0.004 of a whole number: 3.002 gives "3",
 * 3.01 gives "3.01".
 */
package ru.dalmenix.search2

import kotlin.math.abs

fun Double.toMoney() : String {
    val intVersion = Math.round(this).toDouble()
    return if (abs(intVersion - this) < 0.004f) {
        "%.0f".format(this)
    } else {
        "%.2f".format(this)
    }

}
