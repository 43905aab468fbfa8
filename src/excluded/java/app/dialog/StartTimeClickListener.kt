/*
 * Opens a TimePickerDialog preset to the fragment's range start time and passes the fragment and
 * text view to a TimeSetHandler that receives the chosen time.
 */
package app.dialog

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView

class StartTimeClickListener(
    private val fragment: TimeRangeDialogFragment,
    private val timeText: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        TimeRangeDialogFragment.REQUEST_KEY
        // The final true argument turns on 24-hour mode.
        val dialog = TimePickerDialog(
            fragment.context,
            TimeSetHandler(fragment, timeText),
            fragment.timeRange.start.hourOfDay,
            fragment.timeRange.start.minuteOfHour,
            true
        )
        dialog.show()
    }
}
