/*
 * Lets the user edit a start and stop time of day and returns the range to a target fragment
 * through onActivityResult. The range travels as two int millis-of-day values under the same keys
 * in the arguments, the saved state and the result Intent. getTimeFromData is the reading side for
 * the receiver. onCreate restores the range, preferring saved state over arguments. Tapping either
 * time opens a TimePickerDialog that reassigns one bound and updates its label. Save delivers the
 * result only when a target fragment is set.
 */
package ru.dalmenix.search.activities.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.joda.time.LocalTime;
import org.quanotro.Range;

import ru.dalmenix.search.R;
import ru.dalmenix.search.widgets.TaborDialogBuilder;

public class TimeRangeDialog extends DialogFragment {
    /**
     * These keys are shared by the arguments, the saved state and the result Intent extras.
     */
    private static final String START_TIME_ARG = "START_TIME_ARG";
    private static final String STOP_TIME_ARG = "STOP_TIME_ARG";

    /**
     * The working range. Each pick replaces it with the result of withLower or withUpper.
     */
    private Range<LocalTime> timeRange;

    public static TimeRangeDialog create(final Range<LocalTime> timeRange) {
        final Bundle arguments = new Bundle();
        // Millis of day always fit in an int. The largest value, 23:59:59.999, is 86,399,999.
        arguments.putInt(START_TIME_ARG, timeRange.getLower().getMillisOfDay());
        arguments.putInt(STOP_TIME_ARG, timeRange.getUpper().getMillisOfDay());

        final TimeRangeDialog dialog = new TimeRangeDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Midnight is used for any bound missing from the saved state or the arguments.
        LocalTime startTime = new LocalTime(0, 0, 0);
        LocalTime stopTime = new LocalTime(0, 0, 0);

        // Saved state wins over the arguments, so edits made before recreation survive. The
        // arguments only ever hold the initial range.
        final Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();
        if (arguments != null) {
            if (arguments.containsKey(START_TIME_ARG)) startTime = LocalTime.fromMillisOfDay(arguments.getInt(START_TIME_ARG));
            if (arguments.containsKey(STOP_TIME_ARG)) stopTime = LocalTime.fromMillisOfDay(arguments.getInt(STOP_TIME_ARG));
        }

        timeRange = new Range<>(startTime, stopTime);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current edited range under the same keys that onCreate reads.
        outState.putInt(START_TIME_ARG, timeRange.getLower().getMillisOfDay());
        outState.putInt(STOP_TIME_ARG, timeRange.getUpper().getMillisOfDay());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.time_range_dialog, null);
        TaborDialogBuilder dialogBuilder = new TaborDialogBuilder(getContext());
        dialogBuilder.setTitle(R.string.time_range_dialog_title);
        dialogBuilder.setContent(contentView);

        final TextView startTimeView = contentView.findViewById(R.id.start_time_text);
        final TextView stopTimeView = contentView.findViewById(R.id.stop_time_text);
        final Button saveButton = contentView.findViewById(R.id.save_button);

        // The labels use 24-hour HH:mm, for example 09:05.
        startTimeView.setText(timeRange.getLower().toString("HH:mm"));
        stopTimeView.setText(timeRange.getUpper().toString("HH:mm"));

        startTimeView.setOnClickListener(ctrl -> {
            // The picker starts at the current lower bound, and the final true selects the 24-hour
            // view.
            new TimePickerDialog(
                    getContext(),
                    (view, hourOfDay, minute) -> {
                        // The start bound uses second 0, so it begins at the start of the picked
                        // minute.
                        timeRange = timeRange.withLower(new LocalTime(hourOfDay, minute, 0));
                        startTimeView.setText(timeRange.getLower().toString("HH:mm"));
                    },
                    timeRange.getLower().getHourOfDay(),
                    timeRange.getLower().getMinuteOfHour(),
                    true
            ).show();
        });

        stopTimeView.setOnClickListener(ctrl -> {
            new TimePickerDialog(
                    getContext(),
                    (view, hourOfDay, minute) -> {
                        // The stop bound uses second 59, so it covers the picked minute. Picking
                        // 18:30 gives 18:30:59, which is 66,659,000 ms of day.
                        timeRange = timeRange.withUpper(new LocalTime(hourOfDay, minute, 59));
                        stopTimeView.setText(timeRange.getUpper().toString("HH:mm"));
                    },
                    timeRange.getUpper().getHourOfDay(),
                    timeRange.getUpper().getMinuteOfHour(),
                    true
            ).show();
        });

        saveButton.setOnClickListener(ctrl -> {
            // With no target fragment, Save does nothing and the dialog stays open.
            final Fragment targetFragment = getTargetFragment();
            if (targetFragment != null) {
                final Intent data = new Intent();
                data.putExtra(START_TIME_ARG, timeRange.getLower().getMillisOfDay());
                data.putExtra(STOP_TIME_ARG, timeRange.getUpper().getMillisOfDay());
                // The target's onActivityResult is called directly with RESULT_OK. The dialog is
                // dismissed only after the result has been handed over.
                getTargetFragment().onActivityResult(
                        getTargetRequestCode(),
                        Activity.RESULT_OK,
                        data
                );
                dismiss();
            }
        });

        return dialogBuilder.build();
    }

    /**
     * Reverses the extras written by Save. Null data or a missing extra gives midnight for that
     * bound, and the getIntExtra default of 0 also means midnight.
     */
    public static Range<LocalTime> getTimeFromData(final Intent data) {
        LocalTime lowerTime = new LocalTime(0, 0, 0);
        LocalTime upperTime= new LocalTime(0, 0, 0);
        if (data != null) {
            if (data.hasExtra(START_TIME_ARG)) lowerTime = LocalTime.fromMillisOfDay(data.getIntExtra(START_TIME_ARG, 0));
            if (data.hasExtra(STOP_TIME_ARG)) upperTime = LocalTime.fromMillisOfDay(data.getIntExtra(STOP_TIME_ARG, 0));
        }

        return new Range<>(lowerTime, upperTime);
    }
}
