/*
 * Country that ServerRotation reads to choose mirrors; volatile so writes are seen across threads.
 */
package ru.dalmenix.search2.client.api

import ru.dalmenix.search2.data.enums.Country

internal object ServerRotationCountry {

    @Volatile
    var country: Country = Country.Unknown
}
