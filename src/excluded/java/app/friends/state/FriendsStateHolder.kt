/*
 * Holds two slots, both constructed with null; reset clears only contentSlot, passing
 * ColorSetDefaults.defaultFilter, and leaves filterSlot untouched.
 */
package app.friends.state

import markers.ObjectArrayMarker
import colors.ColorSet
import colors.ColorSetDefaults

class FriendsStateHolder {
    val contentSlot = ObjectArrayMarker<ColorSet?>(null)
    val filterSlot = ObjectArrayMarker<((ColorSet?) -> Boolean)?>(null)

    fun reset() {
        contentSlot.clear(ColorSetDefaults.defaultFilter)
    }
}
