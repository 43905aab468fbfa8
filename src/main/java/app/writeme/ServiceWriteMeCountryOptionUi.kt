/*
 * Bundles a country option's numeric id, title and Country value.
 */
package app.writeme

import ru.dalmenix.search2.data.enums.Country

data class ServiceWriteMeCountryOptionUi(
    val id: Int,
    val title: String,
    val country: Country
)
