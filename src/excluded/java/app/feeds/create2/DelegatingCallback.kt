/*
 * Adapts one untyped target to two callback roles: a select listener that toggles the publish
 * button, and an Rx function that hands a throwable to PaymentProcessViewModel.b.
 */
package app.feeds.create2

import io.reactivex.functions.Function
import ru.quasavia.sdk.viewmodel.PaymentProcessViewModel
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.widgets.SelectWidget

class DelegatingCallback(private val target: Any) : SelectWidget.OnSelectListener, Function<Any, Any> {

    override fun onSelected(id: Int) {
        // Each method casts target to the type it needs, so a target of another type throws
        // ClassCastException.
        val activity = target as SelectPostTypeActivity
        // An id of 0 or more enables publishing; -1 disables it.
        activity.binding.bwPublish.isEnabled = activity.binding.themeSelectWidget.selectedId > -1
    }

    override fun apply(t: Any): Any {
        return PaymentProcessViewModel.b(target as PaymentProcessViewModel, t as Throwable)
    }
}
