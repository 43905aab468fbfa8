package app.adapters

import ru.dalmenix.search2.widgets.SelectWidget

class SelectErrorClearer(val owner: Any) : SelectWidget.OnSelectListener {
    // An ad library's own callback was merged into this class; nothing here passes it, so it is
    // left out.

    /**
     * Any selection clears the shared date error and the day select's held error; the index is
     * ignored.
     */
    override fun onSelected(p1: Int) {
        val b = owner as billing.SmsComplaintFragment
        run {
            b.binding.requestDateView.setError("")
            b.binding.dayView.holdErrorState = false
        }
    }
}
