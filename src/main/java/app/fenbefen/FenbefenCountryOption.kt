/*
 * Data class pairing a numeric id and a display title with a country value.
 */
package app.fenbefen

import ru.dalmenix.search2.data.enums.Country

data class ServiceFastFenbefenCountryOptionUi(
        val id: Int,
        val title: String,
        val country: Country
)
