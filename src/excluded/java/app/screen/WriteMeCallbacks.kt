/*
 * Routes prices and radio callbacks to their owner. Loaded prices reach the write-me view model as
 * an event, and a checked change reapplies the first post type.
 */
package app.screen

import app.transition.ClientFacade
import app.writeme.ServiceWriteMeState
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.data.PricesData
import ru.dalmenix.search2.widgets.RadioWidget

// Shared callback: the owner is either a ServiceWriteMeFragment or a SelectPostTypeActivity.
class WriteMeCallbacks(
    private val owner: Any
) : ClientFacade.PricesListener, RadioWidget.OnCheckedListener {

    /**
     * Throws if the owner is not the fragment or the prices are null.
     */
    override fun onPricesLoaded(data: PricesData?) {
        (owner as ServiceWriteMeFragment).viewModel.sendEvent(
            ServiceWriteMeState.Event.PricesLoaded(
                data!!
            )
        )
    }

    /**
     * The checked flag is ignored, so every change makes the same call.
     */
    override fun onCheckedChanged(checked: Boolean) {
        (owner as SelectPostTypeActivity).applyFirstPostType()
    }
}
