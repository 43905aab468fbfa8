/*
 * Maps a country code to a phone input mask that begins with that country's dialing code. The
 * lookup ignores case and never fails, because any code missing from the table gets a fallback.
 */
package ru.dalmenix.search2.activities.registration2

import java.util.Locale

object CountryPhoneMasks {
    /**
     * Keys are uppercase two-letter codes. Some countries share one mask, such as RU and KZ, which
     * both use the +7 pattern.
     */
    private val countryPhoneMasks = mapOf(
        "AM" to "+374 (__) ___ - ___",
        "AZ" to "+994 (__) ___ - __ - __",
        "BY" to "+375 (__) ___ - __ - __",
        "BG" to "+359 (__) ___ - ____",
        "CZ" to "+420 (___) ___ ___",
        "EE" to "+372 ____ - ____",
        "FR" to "+33 __ __ __ __ __",
        "GE" to "+995 (___) ___ - ___",
        "DE" to "+49 (___) ___ - ____",
        "IL" to "+972 (__) ___ - ____",
        "IT" to "+39 ___ ___ ___",
        "KZ" to "+7 (___) ___ - __ - __",
        "KG" to "+996 (___) ___ - ___",
        "LV" to "+371 ____ ____",
        "LT" to "+370 (_) ___ - ____",
        "MD" to "+373 (__) ___ - ___",
        "PL" to "+48 ___ ___ ___",
        "RU" to "+7 (___) ___ - __ - __",
        "TJ" to "+992 (__) ___ - ____",
        "TM" to "+993 (__) ___ - ___",
        "UA" to "+380 (__) ___ - __ - __",
        "GB" to "+44 __ ____ ____",
        "US" to "+1 (___) ___ - ____",
        "UZ" to "+998 (__) ___ - __ - __",
        "RO" to "+40 ___ ___ ___"
    )

    /**
     * The code is uppercased before both lookups. So "gb" finds "+44 __ ____ ____", "UK" misses
     * the table and is matched in the when, and an unknown code such as "XX" gets the +7 mask.
     */
    fun getPhoneMask(countryIso: String): String {
        // Non-ISO codes fall back to the matching entry or the Russian mask
        return countryPhoneMasks[countryIso.uppercase()]
            ?: when (countryIso.uppercase()) {
                "UK" -> "+44 __ ____ ____"
                "CZE" -> "+420 (___) ___ ___"
                "ABH", "AB" -> "+7 (___) ___ - __ - __"
                else -> "+7 (___) ___ - __ - __"
            }
    }
}
