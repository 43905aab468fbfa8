/*
 * Opens the screen for an OpenMenuItem effect, choosing the target by the item type's ordinal.
 * Some ordinals go to the ScreenNavigator from ServiceLocator and the others to the fragment's
 * transition manager, and each call is given the fragment's activity.
 */
package app.menubar

import app.services.ScreenNavigator
import menu.MainMenuState
import ru.dalmenix.search2.utils.utils.ServiceLocator

import ru.dalmenix.search2.activities.calls.CallsPagerFragment


class MenuItemClickAction(
    val fragment: MainMenuFragment,
    val effect: MainMenuState.Effect,
) : Function0<Unit> {
    override fun invoke() {
        // Any other Effect subtype fails this cast with ClassCastException.
        val type = (effect as MainMenuState.Effect.OpenMenuItem).type
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val requireActivity = fragment.requireActivity()
        // The navigator is looked up on every call, even for ordinals handled by the transition
        // manager.
        val navigator = ServiceLocator.getService(ScreenNavigator::class.java)
        // Menu item types are matched by their declaration order
        when (type.ordinal) {
            0 -> navigator.openFenbefen(requireActivity)
            1 -> fragment.transition.openSearch(requireActivity)
            2 -> navigator.openMessages(requireActivity)
            3 -> navigator.openFriends(requireActivity)
            4 -> navigator.openGuests(requireActivity)
            5 -> navigator.openEvents(requireActivity)
            6 -> fragment.transition.openServices(requireActivity)
            // Ordinal 7 builds a new CallsPagerFragment on each click.
            7 -> fragment.transition.openFragment(requireActivity, CallsPagerFragment())
            8 -> fragment.transition.openNewsFeed(requireActivity)
            9 -> fragment.transition.openHelp(requireActivity)
            10 -> navigator.openSettings(requireActivity)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
