package maintabs

/**
 * The main tab the user is on. ScreenNavigator selects a tab before it opens that tab's screen, so
 * the tab state matches the screen being opened.
 */
class MainTabRepository {

    enum class Tab {
        Search
    }

    private var selectedTab: Tab? = null

    fun select(tab: Tab) {
        selectedTab = tab
    }
}
