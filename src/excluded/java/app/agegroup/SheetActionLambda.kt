/*
 * Builds the age-preference field item for a profile from a float slider range. invoke converts
 * both ends to Int and copies the CharacterInfo with them as the minimum and maximum. It maps that
 * copy through mapToFieldItem, then swaps the item's text for either a single-age or a range
 * string.
 */
package app.agegroup

import android.content.res.Resources
import profile.CharacterInfo
import profile.mapToFieldItem
import ru.dalmenix.search.R

class SheetActionLambda(
    private val arg1: ClosedFloatingPointRange<Float>,
    private val arg2: CharacterInfo,
    private val arg3: Resources,
    private val kind: Int,
) : Function0<Any> {
    override operator fun invoke(): Any {
        return with(arg2) {
            // toInt truncates toward zero, so a range of 18.7..25.9 becomes 18..25.
            val min =
                arg1.start.toInt()
            val ageRange =
                min..arg1.endInclusive.toInt()
            val print_changes_with_mapper =
                mapToFieldItem(
                    copy(
                        agePreferenceMin = ageRange.first,
                        agePreferenceMax = ageRange.last,
                    ),
                    arg3,
                    true
                )
            with(print_changes_with_mapper) {
                copy(
                    text = if (ageRange.first == ageRange.last) {
                        arg3.getString(
                            R.string.user_profile_character_block_look_for_age_eq,
                            ageRange.first
                        )
                    } else {
                        arg3.getString(
                            R.string.user_profile_character_block_look_for_age_short,
                            ageRange.first,
                            ageRange.last,
                        )
                    }
                )
            }
        }
    }
}
