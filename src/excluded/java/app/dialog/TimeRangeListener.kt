/*
 * Time picker callback that replaces the end of the owner's range and shows it in the given text
 * view.
 */
package app.dialog

import android.app.TimePickerDialog
import android.widget.TextView
import android.widget.TimePicker
import org.joda.time.LocalTime

class TimeRangeListener(
    val owner: TimeRangeDialogFragment,
    val timeText: TextView,
) : TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val range = this.owner.timeRange
        // Seconds are set to 59, so picking 18:45 stores 18:45:59 but displays 18:45.
        val time = LocalTime(hourOfDay, minute, 59)
        val updatedRange = range.first to time
        this.owner.timeRange = updatedRange
        val timeText = updatedRange.second.toString("HH:mm")
        this.timeText.text = timeText
    }
}
