package app.activity.listeners

import app.links.LazyService
import app.services.ScreenNavigator
import ru.dalmenix.search2.utils.utils.ServiceLocator

/**
 * The toolbar's messages button: opens the dialog list from the fragment the factory was made
 * for. Once that fragment is gone or detached, a click does nothing.
 */
class OpenMessagesAction(
    private val factory: MessagesToolbarFactory,
    private val transitionManager: LazyService<ScreenNavigator>,
) : () -> Unit {
    override fun invoke() {
        val activity = factory.transition.target.get()?.activity ?: return
        ServiceLocator.getService(transitionManager.serviceClass).openMessages(activity)
    }
}
