package menu

import ru.dalmenix.search.R

/**
 * The sections of the drawer menu, in the order the menu lists them. Clicks are matched by
 * declaration order, so reordering the entries sends clicks to other screens.
 */
enum class MainMenuItemType(val title: Int) {
    FENBEFEN(R.string.fenbefen_title),
    SEARCH(R.string.common_action_search),
    MESSAGES(R.string.dialogs_title),
    FRIENDS(R.string.allFriends),
    GUESTS(R.string.nav_guests),
    EVENTS(R.string.events_activity_title),
    SERVICES(R.string.services_title),
    CALLS(R.string.nav_calls),
    FEEDS(R.string.feeds_title),
    FAQ(R.string.faq_title),
    SETTINGS(R.string.nav_settings),
}
