/*
 * Time-picker listener that builds a LocalTime with zero seconds from the chosen hour and minute,
 * stores it as the start of the fragment's timeRange, and shows it as HH:mm.
 */
package app.dialog

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import org.joda.time.LocalTime

class TimeSetHandler(
    @JvmField val viewModel: TimeRangeDialogFragment,
    @JvmField val timeView: TextView,
) : TimePickerDialog.OnTimeSetListener {

    override fun onTimeSet(picker: TimePicker?, hours: Int, minutes: Int) {
        val time = LocalTime(hours, minutes, 0)
        // Replaces the start of the range, keeps its end
        val range = time to viewModel.timeRange.second
        viewModel.timeRange = range
        timeView.text = range.first.toString("HH:mm")
    }
}
