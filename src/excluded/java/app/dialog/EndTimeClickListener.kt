/*
 * Opens a 24-hour TimePickerDialog preset to the fragment's range end time and passes the fragment
 * and text view to a TimeRangeListener that receives the chosen time.
 */
package app.dialog

import android.app.TimePickerDialog
import android.view.View
import android.widget.TextView

class EndTimeClickListener(
    private val fragment: TimeRangeDialogFragment,
    private val timeText: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        TimeRangeDialogFragment.REQUEST_KEY
        val dialog = TimePickerDialog(
            fragment.context,
            TimeRangeListener(fragment, timeText),
            fragment.timeRange.end.hourOfDay,
            fragment.timeRange.end.minuteOfHour,
            true
        )
        dialog.show()
    }
}
