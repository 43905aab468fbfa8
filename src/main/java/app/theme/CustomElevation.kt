/*
 * Holds two Dp values, flatDefault and flatPressed, both Dp.Unspecified by default, with
 * hand-written value equality, hashing and text form.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
class CustomElevation(
    val flatDefault: Dp = Dp.Unspecified,
    val flatPressed: Dp = Dp.Unspecified
) {
    /**
     * Two instances are equal only when both Dp fields match, mirroring a data class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomElevation) return false

        if (flatDefault != other.flatDefault) return false
        if (flatPressed != other.flatPressed) return false

        return true
    }

    /**
     * Mixes both hashes with the multiplier 31, so equal objects hash alike and swapped values
     * usually differ.
     */
    override fun hashCode(): Int {
        var result = flatDefault.hashCode()
        result = 31 * result + flatPressed.hashCode()
        return result
    }

    override fun toString(): String {
        return "CustomElevation(flatDefault=$flatDefault, flatPressed=$flatPressed)"
    }
}
