/*
 * Pairs an AgeGroup value with the title text shown for it.
 */
package app.writeme

import ru.dalmenix.search2.data.enums.AgeGroup

data class ServiceWriteMeAgeGroupOptionUi(
    val ageGroup: AgeGroup,
    val title: String
)
