/*
 * Shows a dialog where the user picks a start and an end time of day and returns them as a range.
 * The range lives in one field: onCreate fills it from saved state or from the arguments that
 * newInstance writes, the two time pickers change it, and onSaveInstanceState stores it again.
 * Pressing apply posts both ends under REQUEST_KEY on the parent fragment manager, and the
 * receiver rebuilds the range with parseRange. Times travel as milliseconds of the day: as Int in
 * arguments and saved state, and as Long in the result.
 */
package ru.dalmenix.search2.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import kotlin.ranges.ClosedRange

import org.joda.time.LocalTime

import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3

/**
 * Диалог для выбора отрезка времени
 *
 * Для создания используем статический метод newInstance.
 * При помощи setFragmentResultListener подписываемся на обновления. Текущий интервал хранится в bundle,
 * сконвертировать можно при помощи статического метода parseRange
 */
class TimeRangeDialogFragment: DialogFragment() {
    /**
     * Set in onCreate before onCreateDialog reads it. Each picker replaces the whole range with a
     * new one that has one end changed.
     */
    private lateinit var timeRange: ClosedRange<LocalTime>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or a missing key, that end of the range defaults to midnight. A
        // recreated dialog reads the range it saved instead of the arguments.
        var startTime = LocalTime.MIDNIGHT
        var stopTime = LocalTime.MIDNIGHT
        (savedInstanceState ?: arguments)?.let { args ->
            if (args.containsKey(START_TIME_ARG)) {
                startTime = LocalTime.fromMillisOfDay(args.getInt(START_TIME_ARG).toLong())
            }
            if (args.containsKey(STOP_TIME_ARG)) {
                stopTime = LocalTime.fromMillisOfDay(args.getInt(STOP_TIME_ARG).toLong())
            }
        }
        timeRange = startTime..stopTime
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps the user's picks when the fragment is recreated, since onCreate reads these keys
        // before the arguments. Int is enough because millisOfDay is at most 86,399,999.
        outState.putInt(START_TIME_ARG, timeRange.start.millisOfDay)
        outState.putInt(STOP_TIME_ARG, timeRange.endInclusive.millisOfDay)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater = LayoutInflater.from(context)

        val customLayout: View = inflater.inflate(LayoutRes2.dialogTimeRange, null)
        val startTimeBtn = customLayout.findViewById<TextView>(ResourceIds2.startTimeButton)
        val stopTimeBtn = customLayout.findViewById<TextView>(ResourceIds2.stopTimeButton)
        val applyBtn = customLayout.findViewById<Button>(ResourceIds2.applyButton)

        // The labels show only hours and minutes, so the 59 seconds the end picker adds never
        // appear.
        startTimeBtn.text = timeRange.start.toString("HH:mm")
        stopTimeBtn.text = timeRange.endInclusive.toString("HH:mm")

        startTimeBtn.setOnClickListener {
            showStartTimePicker(startTimeBtn)
        }
        stopTimeBtn.setOnClickListener {
            showEndTimePicker(stopTimeBtn)
        }

        applyBtn.setOnClickListener {
            // Unlike the arguments and the saved state, the result holds Long values, which is why
            // parseRange reads them with getLong.
            val result = bundleOf(
                START_TIME_ARG to timeRange.start.millisOfDay.toLong(),
                STOP_TIME_ARG to timeRange.endInclusive.millisOfDay.toLong()
            )
            // Reaches the listener the caller registered for REQUEST_KEY on this same fragment
            // manager. The dialog then closes at once.
            parentFragmentManager.setFragmentResult(REQUEST_KEY, result)
            this.dismiss()
        }

        // The returned dialog shows the inflated layout, whose three buttons carry the listeners
        // set above.
        val builder = CustomAlertDialog(requireContext())
        builder.setTitle(ResourceIds3.timeRangeTitle)
        builder.setCustomView(customLayout)

        return builder
    }

    private fun showStartTimePicker(startTimeBtn: TextView) {
        // Opens in 24-hour mode at the current start. The chosen time gets zero seconds, so
        // picking 08:15 stores 08:15:00.
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                val newStartTime = LocalTime(hour, minute, 0)
                timeRange = newStartTime..timeRange.endInclusive
                startTimeBtn.text = timeRange.start.toString("HH:mm")
            },
            timeRange.start.hourOfDay,
            timeRange.start.minuteOfHour,
            true
        ).show()
    }

    private fun showEndTimePicker(stopTimeBtn: TextView) {
        // The chosen end gets 59 seconds so that the inclusive end covers its whole minute.
        // Picking 18:30 stores 18:30:59, whose millisOfDay is 66,659,000.
        TimePickerDialog(
            context,
            TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                val newEndTime = LocalTime(hour, minute, 59)
                timeRange = timeRange.start..newEndTime
                stopTimeBtn.text = timeRange.endInclusive.toString("HH:mm")
            },
            timeRange.endInclusive.hourOfDay,
            timeRange.endInclusive.minuteOfHour,
            true
        ).show()
    }

    companion object {
        /**
         * По этому ключу будет происходить обновление интервала. Значение пользователь получает через [parseRange]
         */
        @JvmField
        val REQUEST_KEY = "${TimeRangeDialogFragment::class.java.name}_REQUEST_KEY"

        /**
         * These two keys serve the arguments, the saved state and the result bundle alike.
         */
        private const val START_TIME_ARG = "START_TIME_ARG"
        private const val STOP_TIME_ARG = "STOP_TIME_ARG"

        /**
         * Создание диалога.
         * Значение инициализируется с заданными значениями
         */
        @JvmStatic
        fun newInstance(defaultTimeRange: ClosedRange<LocalTime>): TimeRangeDialogFragment {
            // The range is stored as two numbers because a range object cannot be put in a Bundle
            // directly. onCreate rebuilds it.
            val arguments = Bundle().apply {
                putInt(START_TIME_ARG, defaultTimeRange.start.millisOfDay)
                putInt(STOP_TIME_ARG, defaultTimeRange.endInclusive.millisOfDay)
            }
            return TimeRangeDialogFragment().also {
                it.arguments = arguments
            }
        }

        /**
         * Конвертация с bundle результата диалога во временной отрезок
         */
        @JvmStatic
        fun parseRange(data: Bundle?): ClosedRange<LocalTime> {
            // A null bundle or a missing key leaves that end at midnight, the same default
            // onCreate uses.
            var startTime = LocalTime.MIDNIGHT
            var stopTime = LocalTime.MIDNIGHT
            data?.let {
                if (it.containsKey(START_TIME_ARG)) {
                    startTime = LocalTime.fromMillisOfDay(it.getLong(START_TIME_ARG, 0))
                }
                if (it.containsKey(STOP_TIME_ARG)) {
                    stopTime = LocalTime.fromMillisOfDay(it.getLong(STOP_TIME_ARG, 0))
                }
            }
            return startTime..stopTime
        }
    }
}
