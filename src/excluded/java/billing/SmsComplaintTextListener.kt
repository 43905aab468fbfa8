package billing

import ru.dalmenix.search2.widgets.TextInputWidget

class SmsComplaintTextListener(val fragment: SmsComplaintFragment) : TextInputWidget.OnTextChangedListener {
    override fun onTextChanged(s: String) {
        // Clears the shared time error, but only the hours field's hold state.
        fragment.binding.timeFrame.error = ""
        fragment.binding.hoursInput.setHoldErrorState(false)
    }
}
