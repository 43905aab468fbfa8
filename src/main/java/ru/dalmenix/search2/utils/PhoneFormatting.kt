/*
 * String extensions that reduce any text to its digits, prefix a plus and format the result
 * internationally with libphonenumber; the area-code variant builds on that output.
 */
package ru.dalmenix.search2.utils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

fun String.formattedPhoneWithPlus(): String {
    val value = buildString {
        for (char in this@formattedPhoneWithPlus) {
            if (char.isDigit()) append(char)
        }
    }
    // Text without digits is returned unchanged rather than as a lone plus.
    if (value.isEmpty()) return this
    val withPlus = "+$value"

    return try {
        val phoneUtil = PhoneNumberUtil.getInstance()
        // A null region works because the leading plus carries the country code; on a parse error
        // the bare "+digits" string is returned.
        val number = phoneUtil.parse(withPlus, null)
        phoneUtil.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        withPlus
    }
}

fun String.formattedPhoneWithAreaCode(): String {
    val raw = formattedPhoneWithPlus()
    // With limit 3 the local part keeps its own spaces; for example, "+7 912 345-67-89" becomes
    // "+7 (912) 345-67-89", while an unspaced fallback is returned as is.
    val parts = raw.split(" ", limit = 3)
    if (parts.size < 3 || !parts[0].startsWith("+")) return raw
    val countryCode = parts[0]
    val area = parts[1]
    val local = parts[2]
    return "$countryCode ($area) $local"
}
