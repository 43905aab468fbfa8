/*
 * Lists the four gender and age filters offered in the rating popup, and pairs each stable numeric
 * id with its label resource.
 */
package fenbefen

import androidx.annotation.StringRes
import resources.ResourceIds3

enum class GenderAgeGroup(
    val id: Int,
    @StringRes val stringRes: Int
) {
    GIRLS_UNDER_30(1, ResourceIds3.girlsUnder30),
    GIRLS_OLDER_THAN_30(2, ResourceIds3.girlsOlderThan30),
    MEN_UNDER_30(3, ResourceIds3.menUnder30),
    MEN_OLDER_THAN_30(4, ResourceIds3.menOlderThan30);

    companion object {
        /**
         * Reverse lookup for popup item ids; any id outside 1 to 4 throws IllegalStateException.
         */
        fun fromId(id: Int) = when (id) {
            1 -> GIRLS_UNDER_30
            2 -> GIRLS_OLDER_THAN_30
            3 -> MEN_UNDER_30
            4 -> MEN_OLDER_THAN_30
            else -> error("no such type")
        }
    }
}
