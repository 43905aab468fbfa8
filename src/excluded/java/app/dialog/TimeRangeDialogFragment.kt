/*
 * Dialog fragment for choosing a start and end time of day. onCreate fills timeRange from
 * arguments, then from saved state, and onSaveInstanceState writes it back as milliseconds of day,
 * so the choice survives recreation. onCreateDialog must run after onCreate, since it reads the
 * lateinit range to fill the two text views, and it wires click listeners that share the fragment
 * to update it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import feeds.ActionClickListener2
import org.joda.time.LocalTime
import ru.dalmenix.search.R

public class TimeRangeDialogFragment public constructor() : DialogFragment() {

    public lateinit var timeRange: Pair<LocalTime, LocalTime>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Either bound missing from the arguments falls back to midnight.
        var time1 = LocalTime(0, 0, 0)
        var time2 = LocalTime(0, 0, 0)

        val arguments = getArguments()
        if (arguments != null) {
            if (arguments.containsKey("START_TIME_ARG")) {
                // Stored as an Int of milliseconds since midnight, e.g. 9:30 is 34,200,000.
                val localMillis = (requireArguments().getInt("START_TIME_ARG") as Number).toLong()
                time1 = LocalTime.fromMillisOfDay(localMillis)
            }
            if (arguments.containsKey("STOP_TIME_ARG")) {
                val localMillis = (requireArguments().getInt("STOP_TIME_ARG") as Number).toLong()
                time2 = LocalTime.fromMillisOfDay(localMillis)
            }
        }

        // Saved state wins over arguments; only the start key is checked, and the stop value is
        // read alongside it.
        if (savedInstanceState != null && savedInstanceState.containsKey("START_TIME_STATE")) {
            time1 = LocalTime.fromMillisOfDay(savedInstanceState.getInt("START_TIME_STATE").toLong())
            time2 = LocalTime.fromMillisOfDay(savedInstanceState.getInt("STOP_TIME_STATE").toLong())
        }

        timeRange = time1 to time2
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("START_TIME_STATE", timeRange.first.millisOfDay)
        outState.putInt("STOP_TIME_STATE", timeRange.second.millisOfDay)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent, because the view becomes the body of the dialog built below.
        val dialogView = LayoutInflater.from(getContext()).inflate(R.layout.time_range_dialog, null)
        val startTimeText = dialogView.findViewById<TextView>(R.id.start_time_text)
        val stopTimeText = dialogView.findViewById<TextView>(R.id.stop_time_text)
        val saveButton = dialogView.findViewById<Button>(R.id.save_button)

        // Formatted as 24-hour HH:mm, so seconds are not shown.
        startTimeText.text = timeRange.first.toString("HH:mm")
        stopTimeText.text = timeRange.second.toString("HH:mm")

        startTimeText.setOnClickListener(StartTimeClickListener(this, startTimeText))
        stopTimeText.setOnClickListener(EndTimeClickListener(this, stopTimeText))
        saveButton.setOnClickListener(ActionClickListener2(1, this))

        val context = requireContext()

        return ContentDialog(context).run {
            setTitle(R.string.time_range_dialog_title)
            setBodyContent(dialogView)
            this
        }
    }

    public companion object {

        /**
         * Class name plus suffix, i.e. app.dialog.TimeRangeDialogFragment_REQUEST_KEY.
         */
        @JvmField
        public val REQUEST_KEY: String = "${TimeRangeDialogFragment::class.java.name}_REQUEST_KEY"
    }
}
