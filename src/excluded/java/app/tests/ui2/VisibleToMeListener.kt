/*
 * Switches the result card to visible only to me and reports it, ignoring the checked flag.
 */
package app.tests.ui2

import ru.dalmenix.search2.widgets.RadioWidget

class VisibleToMeListener(val holder: TestResultViewHolder) : RadioWidget.OnCheckedListener {
    override fun onCheckedChanged(checked: Boolean) {
        holder.setVisibleToAll(false)
        holder.listener.onVisibilityChanged(false)
    }
}
