/*
 * Builds ToolBarAction entries for the messages and system events buttons, each with its icon,
 * counter type and a click handler that opens the screen through ScreenNavigator. The handlers
 * reach the activity through a weakly held fragment. They do nothing once the fragment is
 * collected or has no activity.
 */
package app.fragment

import android.app.Activity
import androidx.fragment.app.Fragment
import app.delegates.ServiceDelegate
import app.services.ScreenNavigator
import java.lang.ref.WeakReference
import resources.ResourceIds
import ru.dalmenix.search2.data.enums.CounterType

class ToolbarActionFactory(fragment: Fragment) {

    private val activityProvider: () -> Activity?

    init {
        // The provider lambda holds only this weak reference, so stored actions do not keep the
        // fragment reachable.
        val reference = WeakReference(fragment)
        activityProvider = {
            val maybeActivity = reference.get()

            if (maybeActivity != null) {
                // This is also null when the fragment is not attached to an activity, and then the
                // click is skipped.
                maybeActivity.getActivity()
            } else {
                null
            }
        }
    }

    fun createMessagesAction(): ToolBarAction {
        val transition by ServiceDelegate(ScreenNavigator::class.java)
        return ToolBarAction(
            drawable = ResourceIds.messagesIcon,
            func = {
                activityProvider()?.let {
                    transition.openMessages(it)
                }
            },
            counterType = CounterType.MessagesCount,
        )
    }

    fun createSystemEventAction(): ToolBarAction {
        val transition by ServiceDelegate(ScreenNavigator::class.java)
        return ToolBarAction(
            drawable = ResourceIds.systemEventsIcon,
            func = {
                activityProvider()?.let {
                    transition.openEvents(it)
                }
            },
            counterType = CounterType.SystemEventCount,
        )
    }
}
