/*
 * Shows a date or date-time as text built by a shared RelativeTimeStringBuilder. setDateTime and
 * setDate load the value into the builder, then set the text to the prefix plus the builder output
 * placed into the format pattern. The prefix, format and show-for-late flags are only stored, so
 * they change the text from the next setDateTime or setDate call on.
 */
package ru.dalmenix.search.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.dalmenix.search.adapters.RelativeTimeStringBuilder;

public class TaborRelativeDateTimeView extends AppCompatTextView {

    private RelativeTimeStringBuilder builder;
    /**
     * Pattern with a single %1$s slot; the default inserts the builder text unchanged.
     */
    private String format = "%1$s";
    private String prefix = "";

    public TaborRelativeDateTimeView(Context context) {
        super(context);
        init();
    }

    public TaborRelativeDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setShowDateForLate(boolean showDateForLate) {
        builder.setShowDateForLate(showDateForLate);
    }

    public void setShowTimeForLate(boolean showTimeForLate) {
        builder.setShowTimeForLate(showTimeForLate);
    }

    private void init() {
        builder = new RelativeTimeStringBuilder(getContext());
        // Fills the text with the current time at construction, so the view is never blank.
        setDateTime(DateTime.now());
    }

    public void setPrefix(int resource) {
        prefix = getContext().getString(resource);
        // The separating space is added only for a non-empty string, so an empty resource gives no
        // leading space.
        if(!prefix.isEmpty()) {
            prefix += " ";
        }
    }

    public void setDateTime(DateTime dateTime) {
        builder.setDateTime(dateTime);
        // trim applies only to the formatted part, so the prefix's trailing space survives: prefix
        // "Seen " and builder text "today" give "Seen today".
        setText(prefix + String.format(format, builder.toDateTimeString()).trim());
    }

    public void setDate(LocalDate date) {
        // Joda converts the date to midnight in the default time zone before formatting it as a
        // date only.
        DateTime dateTime = date.toDateTimeAtStartOfDay();
        builder.setDateTime(dateTime);
        setText(prefix + String.format(format, builder.toDateString()).trim());
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
