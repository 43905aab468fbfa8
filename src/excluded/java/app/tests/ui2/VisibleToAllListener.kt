/*
 * Switches the result card to visible to all and reports it, ignoring the checked flag.
 */
package app.tests.ui2

import ru.dalmenix.search2.widgets.RadioWidget

class VisibleToAllListener(val holder: TestResultViewHolder) : RadioWidget.OnCheckedListener {
    override fun onCheckedChanged(checked: Boolean) {
        holder.setVisibleToAll(true)
        holder.listener.onVisibilityChanged(true)
    }
}
