/*
 * Builds the messages toolbar button from the message icon, an OpenMessagesAction over this
 * factory and a ScreenNavigator LazyService, with the MessagesCount counter type.
 */
package app.activity.listeners

import app.dialog.DismissOrNavigateAction
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.links.LazyService
import app.services.ScreenNavigator
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.CounterType
import java.lang.ref.WeakReference

class MessagesToolbarFactory(domainProvider: ApplicationFragment) {
    /**
     * The fragment is held only through a WeakReference, and this one action is shared by every
     * button that create builds.
     */
    val transition = DismissOrNavigateAction(2, WeakReference(domainProvider))

    fun create(): ToolBarAction {
        // A new LazyService is made on each create call.
        val transitionManager = LazyService(ScreenNavigator::class.java)
        return ToolBarAction(R.drawable.icn_sm_toolbar_message,
            OpenMessagesAction(this, transitionManager), CounterType.MessagesCount)
    }
}
