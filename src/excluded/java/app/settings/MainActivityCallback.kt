/*
 * Forwards ClientFacade visibility changes to the host activity's menu. The fragment must be
 * attached to a MainActivity, or the cast throws.
 */
package app.settings

import ru.dalmenix.search2.activities.main.MainActivity
import app.transition.ClientFacade

class MainActivityCallback(
    private val fragment:  UsernameSettingsFragment
) : ClientFacade.Listener {
    override fun onVisibilityChanged(isShowing: Boolean) {
        (fragment.activity as MainActivity).setMenuVisible(isShowing)
    }
}
