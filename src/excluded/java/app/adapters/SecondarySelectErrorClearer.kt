package app.adapters

import ru.dalmenix.search2.widgets.SelectWidget
import yads.ae4
import yads.ci4
import yads.dh4

class SecondarySelectErrorClearer(val owner: Any) : ci4, SelectWidget.OnSelectListener {
    override fun a(p1: dh4?): Boolean =
        ae4.d(owner as ae4, p1)

    /**
     * Any selection clears the message error and the second select's held error; the index is
     * ignored.
     */
    override fun onSelected(p1: Int) {
        val b = owner as billing.SmsComplaintFragment
        run {
            b.binding.messageInput.setError("")
            b.binding.secondSelect.setHoldErrorState(false)
        }
    }
}
