/*
 * Converts payment types to and from text. Parsing ignores case, so "card" gives CARD, and unknown
 * text gives null.
 */
package app.payment

import java.util.Locale

fun parseType(value: String): PaymentType? =
    when (value.uppercase(Locale.getDefault())) {
        "CARD" -> PaymentType.CARD
        else -> null
    }

fun typeToString(value: PaymentType): String =
    when (value) {
        PaymentType.CARD -> "CARD"
    }
