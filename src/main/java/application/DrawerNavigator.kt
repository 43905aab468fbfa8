package application

import actions.PendingAction
import androidx.drawerlayout.widget.DrawerLayout

/**
 * An activity with a navigation drawer: it runs an action and closes its drawer.
 */
interface DrawerNavigator {
    fun runClosingDrawer(action: PendingAction)

    fun drawer(): DrawerLayout?
}
