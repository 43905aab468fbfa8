/*
 * On each edit, clears the shared time error text and releases the hour view's held error state.
 */
package billing

import ru.dalmenix.search2.widgets.TextInputWidget

class SmsComplaintTextListener(val fragment: SmsComplaintFragment) : TextInputWidget.OnEditListener {
    override fun onEdit(s: String) {
        fragment.binding.requestTimeView.error = ""
        fragment.binding.hourView.setHoldErrorState(false)
    }
}
