/*
 * Holds fixed per-country lookup tables: a display order of countries, two-letter ISO codes,
 * square flag drawables, name and hint resource ids, and dialing formats. Every table is keyed by
 * the Country enum, so a caller takes a country, for example from countries, and reads each map
 * with it. The tables do not share one key set. The countries list, isoCodes and drawables leave
 * out Country.Unknown, so looking Unknown up in isoCodes or drawables returns null. The name, hint
 * and format maps include Unknown. Every table is a val built from listOf or mapOf, so none is
 * reassigned or grown after creation.
 */
package ru.dalmenix.search2.widgets

import resources.HintResourceIds
import resources.ResourceIds
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country

/**
 * As a Kotlin object it is initialized once, on first access, and every caller shares the same
 * tables.
 */
object PhoneCodes {

    /**
     * Russia, Ukraine, Belarus and Kazakhstan come first, and the other 22 follow in alphabetical
     * order, for 26 countries in all. Country.Unknown is absent, so iterating this list never
     * yields it.
     */
    val countries = listOf(
        Country.Russia,
        Country.Ukraine,
        Country.Belarus,
        Country.Kazakhstan,
        Country.Abkhazia,
        Country.Armenia,
        Country.Azerbaijan,
        Country.Bulgaria,
        Country.CzechRepublic,
        Country.Estonia,
        Country.France,
        Country.Georgia,
        Country.Germany,
        Country.Israel,
        Country.Italy,
        Country.Kyrgyzstan,
        Country.Latvia,
        Country.Lithuania,
        Country.Moldova,
        Country.Poland,
        Country.Romania,
        Country.Tajikistan,
        Country.Turkmenistan,
        Country.UnitedKingdom,
        Country.UnitedStates,
        Country.Uzbekistan
    )

    /**
     * Abkhazia and Russia both map to "RU", so going from a code back to a country is not
     * one-to-one. Because mapOf keeps insertion order, a search by value for "RU" meets Russia
     * first.
     */
    val isoCodes = mapOf(
        Country.Russia to "RU",
        Country.Ukraine to "UA",
        Country.Belarus to "BY",
        Country.Kazakhstan to "KZ",
        Country.Abkhazia to "RU",
        Country.Armenia to "AM",
        Country.Azerbaijan to "AZ",
        Country.Bulgaria to "BG",
        Country.CzechRepublic to "CZ",
        Country.Estonia to "EE",
        Country.France to "FR",
        Country.Georgia to "GE",
        Country.Germany to "DE",
        Country.Israel to "IL",
        Country.Italy to "IT",
        Country.Kyrgyzstan to "KG",
        Country.Latvia to "LV",
        Country.Lithuania to "LT",
        Country.Moldova to "MD",
        Country.Poland to "PL",
        Country.Romania to "RO",
        Country.Tajikistan to "TJ",
        Country.Turkmenistan to "TM",
        Country.UnitedKingdom to "GB",
        Country.UnitedStates to "US",
        Country.Uzbekistan to "UZ"
    )

    /**
     * Square flags for FlagWidget. Unknown has no entry, so its lookup returns null.
     */
    val drawables = mapOf(
        Country.Abkhazia to R.drawable.flag_abkhazia_quad,
        Country.Armenia to R.drawable.flag_armenia_quad,
        Country.Azerbaijan to R.drawable.flag_azerbaijan_quad,
        Country.Belarus to R.drawable.flag_belarus_quad,
        Country.Bulgaria to R.drawable.flag_bulgaria_quad,
        Country.CzechRepublic to R.drawable.flag_czech_republic_quad,
        Country.Estonia to R.drawable.flag_estonia_quad,
        Country.France to R.drawable.flag_france_quad,
        Country.Georgia to R.drawable.flag_georgia_quad,
        Country.Germany to R.drawable.flag_germany_quad,
        Country.Israel to R.drawable.flag_israel_quad,
        Country.Italy to R.drawable.flag_italy_quad,
        Country.Kazakhstan to R.drawable.flag_kazakhstan_quad,
        Country.Kyrgyzstan to R.drawable.flag_kyrgyzstan_quad,
        Country.Latvia to R.drawable.flag_latvia_quad,
        Country.Lithuania to R.drawable.flag_lithuania_quad,
        Country.Moldova to R.drawable.flag_moldova_quad,
        Country.Poland to R.drawable.flag_poland_quad,
        Country.Romania to R.drawable.flag_romania_quad,
        Country.Russia to R.drawable.flag_russia_quad,
        Country.Tajikistan to R.drawable.flag_tajikistan_quad,
        Country.Turkmenistan to R.drawable.flag_turkmenistan_quad,
        Country.Ukraine to R.drawable.flag_ukraine_quad,
        Country.UnitedKingdom to R.drawable.flag_united_kingdom_quad,
        Country.UnitedStates to R.drawable.flag_united_states_quad,
        Country.Uzbekistan to R.drawable.flag_uzbekistan_quad
    )

    /**
     * The keys are the 26 listed countries plus Unknown, which maps to ResourceIds.defaultCountry.
     * This key set is exactly the same as in hintResIds and phoneFormats, so a country found in
     * one of these three maps is found in all of them. The entry order differs from countries,
     * which matters only when iterating the map and not for lookups.
     */
    val nameResIds = mapOf(
        Country.Unknown to ResourceIds.defaultCountry,
        Country.Abkhazia to ResourceIds.abkhazia,
        Country.Armenia to ResourceIds.armenia,
        Country.Azerbaijan to ResourceIds.azerbaijan,
        Country.Bulgaria to ResourceIds.bulgaria,
        Country.CzechRepublic to ResourceIds.czechRepublic,
        Country.Estonia to ResourceIds.estonia,
        Country.France to ResourceIds.france,
        Country.Georgia to ResourceIds.georgia,
        Country.Germany to ResourceIds.germany,
        Country.Israel to ResourceIds.israel,
        Country.Italy to ResourceIds.italy,
        Country.Kyrgyzstan to ResourceIds.kyrgyzstan,
        Country.Latvia to ResourceIds.latvia,
        Country.Lithuania to ResourceIds.lithuania,
        Country.Moldova to ResourceIds.moldova,
        Country.Tajikistan to ResourceIds.tajikistan,
        Country.Turkmenistan to ResourceIds.turkmenistan,
        Country.UnitedKingdom to ResourceIds.unitedKingdom,
        Country.UnitedStates to ResourceIds.unitedStates,
        Country.Uzbekistan to ResourceIds.uzbekistan,
        Country.Russia to ResourceIds.russia,
        Country.Ukraine to ResourceIds.ukraine,
        Country.Belarus to ResourceIds.belarus,
        Country.Kazakhstan to ResourceIds.kazakhstan,
        Country.Poland to ResourceIds.poland,
        Country.Romania to ResourceIds.romania
    )

    /**
     * Has the same 27 keys as nameResIds but points into HintResourceIds. Unknown again falls back
     * to defaultCountry.
     */
    val hintResIds = mapOf(
        Country.Unknown to HintResourceIds.defaultCountry,
        Country.Abkhazia to HintResourceIds.abkhazia,
        Country.Armenia to HintResourceIds.armenia,
        Country.Azerbaijan to HintResourceIds.azerbaijan,
        Country.Bulgaria to HintResourceIds.bulgaria,
        Country.CzechRepublic to HintResourceIds.czechRepublic,
        Country.Estonia to HintResourceIds.estonia,
        Country.France to HintResourceIds.france,
        Country.Georgia to HintResourceIds.georgia,
        Country.Germany to HintResourceIds.germany,
        Country.Israel to HintResourceIds.israel,
        Country.Italy to HintResourceIds.italy,
        Country.Kyrgyzstan to HintResourceIds.kyrgyzstan,
        Country.Latvia to HintResourceIds.latvia,
        Country.Lithuania to HintResourceIds.lithuania,
        Country.Moldova to HintResourceIds.moldova,
        Country.Tajikistan to HintResourceIds.tajikistan,
        Country.Turkmenistan to HintResourceIds.turkmenistan,
        Country.UnitedKingdom to HintResourceIds.unitedKingdom,
        Country.UnitedStates to HintResourceIds.unitedStates,
        Country.Uzbekistan to HintResourceIds.uzbekistan,
        Country.Russia to HintResourceIds.russia,
        Country.Ukraine to HintResourceIds.ukraine,
        Country.Belarus to HintResourceIds.belarus,
        Country.Kazakhstan to HintResourceIds.kazakhstan,
        Country.Poland to HintResourceIds.poland,
        Country.Romania to HintResourceIds.romania
    )

    /**
     * Maps each country to its dialing code and length rule, using the same 27 keys as nameResIds.
     * Unknown's entry matches Russia's field for field, so the two compare equal as data classes.
     * Russia, Kazakhstan and Abkhazia all use code "7", so the code alone does not identify a
     * country. No code string carries a leading plus. In every entry the length of the phone
     * string equals lengthMin, e.g. Germany's "1701112233" has 10 digits against a range of
     * 10..11.
     */
    val phoneFormats = mapOf(
        Country.Unknown        to PhoneFormat("7", "9001112233", 10),
        Country.Abkhazia       to PhoneFormat("7", "9401112233", 10),
        Country.Armenia        to PhoneFormat("374", "91112233", 8),
        Country.Azerbaijan     to PhoneFormat("994", "501112233", 9),
        Country.Belarus        to PhoneFormat("375", "291112233", 9),
        Country.Bulgaria       to PhoneFormat("359", "881112233", 9),
        Country.CzechRepublic  to PhoneFormat("420", "771112233", 9),
        Country.Estonia        to PhoneFormat("372", "51112233", 8),
        Country.France         to PhoneFormat("33", "1234567890", 10, 12),
        Country.Georgia        to PhoneFormat("995", "551112233", 9),
        Country.Germany        to PhoneFormat("49", "1701112233", 10, 11),
        Country.Israel         to PhoneFormat("972", "521112233", 9, 10),
        Country.Italy          to PhoneFormat("39", "021234567", 9, 10),
        Country.Kazakhstan     to PhoneFormat("7", "7001112233", 10),
        Country.Kyrgyzstan     to PhoneFormat("996", "701112233", 9),
        Country.Latvia         to PhoneFormat("371", "21112233", 8),
        Country.Lithuania      to PhoneFormat("370", "61112233", 8),
        Country.Moldova        to PhoneFormat("373", "71112233", 8),
        Country.Poland         to PhoneFormat("48", "511112233", 9),
        Country.Russia         to PhoneFormat("7", "9001112233", 10),
        Country.Tajikistan     to PhoneFormat("992", "901112233", 9),
        Country.Turkmenistan   to PhoneFormat("993", "61112244", 8),
        Country.Ukraine        to PhoneFormat("380", "951112233", 9),
        Country.UnitedKingdom  to PhoneFormat("44", "7529234567", 10),
        Country.UnitedStates   to PhoneFormat("1", "2342355678", 10),
        Country.Uzbekistan     to PhoneFormat("998", "941112233", 9),
        Country.Romania        to PhoneFormat("40", "751112233", 9)
    )

    /**
     * Holds a dialing code, a phone digit string and the allowed digit-count bounds. lengthMax
     * defaults to lengthMin, so an entry given a single length, such as Armenia's 8, allows
     * exactly that length.
     */
    data class PhoneFormat(
        val code: String,
        val phone: String,
        val lengthMin: Int,
        val lengthMax: Int = lengthMin
    ) {
        // Computed once per instance from the two bounds. France gives 10..12, so 10, 11 and 12
        // all fall in range, while Russia gives 10..10. Because it is a body property, the
        // data-class equals, hashCode and toString ignore it, and copy recomputes it from the new
        // bounds. If lengthMax were below lengthMin, the range would be empty and no length would
        // fall in it.
        val lengthRange = (lengthMin..lengthMax)
    }

}
