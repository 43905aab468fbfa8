/*
 * Chooses a country. A known argument wins first; otherwise the user's country is used if it is
 * one of the four listed, else Unknown.
 */
package ru.dalmenix.search2.features.profile_day

import ru.dalmenix.search2.data.enums.Country

object VelsaVikCountryResolver {
    private val CIS_COUNTRIES = setOf(Country.Russia, Country.Ukraine, Country.Belarus, Country.Kazakhstan)

    fun resolveCountry(country: Country, userInfo: VelsaVikViewModel.VelsaVikUserInfo): Country = when {
        country != Country.Unknown -> country
        userInfo.country in CIS_COUNTRIES -> userInfo.country
        else -> Country.Unknown
    }
}
