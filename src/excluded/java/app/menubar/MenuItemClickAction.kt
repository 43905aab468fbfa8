package app.menubar

import menu.MainMenuState

import ru.dalmenix.search2.activities.calls.CallsPagerFragment

class MenuItemClickAction(
    val fragment: MainMenuFragment,
    val effect: MainMenuState.Effect,
) : Function0<Unit> {
    override fun invoke() {
        // Any effect other than OpenMenuItem throws ClassCastException here.
        val type = (effect as MainMenuState.Effect.OpenMenuItem).type
        // Reordering MainMenuItemType would send clicks to the wrong screens; ordinals above 10
        // throw.
        val requireActivity = fragment.requireActivity()
        // Menu item types are matched by their declaration order
        when (type.ordinal) {
            0 -> fragment.transition.openFenbefen(requireActivity)
            1 -> fragment.transition.openSearch(requireActivity)
            2 -> fragment.transition.openMessages(requireActivity)
            3 -> fragment.transition.openFriends(requireActivity)
            4 -> fragment.transition.openGuests(requireActivity, "menu")
            5 -> fragment.transition.openEvents(requireActivity)
            6 -> fragment.transition.openServices(requireActivity)
            7 -> fragment.transition.openFragment(requireActivity, CallsPagerFragment())
            8 -> fragment.transition.openFeeds(requireActivity)
            9 -> fragment.transition.openFaq(requireActivity)
            10 -> fragment.transition.openSettings(requireActivity, null)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
