/*
 * Runs one of three actions on target, chosen by type: 0 opens the fragment's own profile photos,
 * 1 returns tq3.s7(target), and any other value calls target as a callback with Dismiss.
 */
package app.menubar

import app.profile.menu.UserProfileFragment
import yads.tq3

internal class MenuBarAction(
    val type: Int,
    val target: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                // Target must match its type here, or the cast throws ClassCastException.
                val fragment = target as MenuBarFragment
                fragment.transition.openOwnProfilePhotos(fragment.requireActivity())
                Unit
            }
            1 -> tq3.s7(target as tq3)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val dismiss = target as (UserProfileFragment.ProfileAction) -> Unit
                dismiss(UserProfileFragment.ProfileAction.Dismiss)
                Unit
            }
        }
    }
}
