@file:JvmName("ServerRotationKt")

package ru.dalmenix.search2.client.api

import ru.dalmenix.search2.data.enums.Country

private const val TB18_SERVER_URL = "https://api.mirror-a.example/"
private const val TAB33_SERVER_URL = "https://api.mirror-b.example/"

private const val BAN_SERVER_MINUTES = 20
private const val BAN_SERVER_COUNTER = 10
private const val SWITCH_SERVER_ATTEMPTS = 2

internal val RESERVED_SERVER_URLS = listOf(TB18_SERVER_URL, TAB33_SERVER_URL)

/**
 * Russia gets every mirror except the second, Ukraine gets only the second, and all others get
 * both. Order follows RESERVED_SERVER_URLS.
 */
internal fun reservedServerUrls(country: Country): List<String> {
    return when (country) {
        Country.Russia -> RESERVED_SERVER_URLS.filter { it != TAB33_SERVER_URL }
        Country.Ukraine -> RESERVED_SERVER_URLS.filter { it == TAB33_SERVER_URL }
        else -> RESERVED_SERVER_URLS
    }
}
