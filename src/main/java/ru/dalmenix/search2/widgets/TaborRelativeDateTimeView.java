/*
 * Shows either a relative time for a DateTime, through RelativeTimeFormatter, or a day label for a
 * LocalDate. The day label is today, yesterday, or day and month, with the year added only outside
 * the current year. The text is the prefix plus dateFormat filled with the value, trimmed.
 * setPrefix, setFormat and the two flag setters do not redraw; they take effect on the next
 * setDate or setDateTime.
 */
package ru.dalmenix.search2.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import ru.dalmenix.search.R;

import app.calls.service.RelativeTimeFormatter;

public class TaborRelativeDateTimeView extends AppCompatTextView {
    public final RelativeTimeFormatter relativeHelper;
    public String prefix;
    public String dateFormat;

    public TaborRelativeDateTimeView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        // "%1$s" inserts the value unchanged until setFormat replaces it.
        this.dateFormat = "%1$s";

        relativeHelper = new RelativeTimeFormatter(getContext());
        this.prefix = "";
        setDateTime(DateTime.now());
    }

    public void setDate(LocalDate date) {
        // A null date is ignored and the current text stays.
        if (date != null) {
            relativeHelper.startTime = date.toDateTimeAtStartOfDay();
            StringBuilder formatDate = new StringBuilder();
            formatDate.append(this.prefix);
            Context context = relativeHelper.context;
            DateTime now = DateTime.now();
            String dateText;
            // Both sides are cut to the start of day, so only the calendar day counts. A date one
            // day before today is labelled yesterday.
            if (relativeHelper.startTime.withTimeAtStartOfDay().equals(now.withTimeAtStartOfDay())) {
                dateText = context.getString(R.string.dateToday);
            } else if (relativeHelper.startTime.withTimeAtStartOfDay().plusDays(1).equals(now.withTimeAtStartOfDay())) {
                dateText = context.getString(R.string.dateYesterday);
            } else {
                // The year is shown only when it differs from the current year.
                String pattern = relativeHelper.startTime.year().get() == DateTime.now().year().get() ? "d MMMM" : "d MMMM yyyy";
                dateText = relativeHelper.startTime.toString(pattern);
            }
            // trim applies only to the formatted value, so the prefix keeps its trailing space.
            formatDate.append(String.format(this.dateFormat, dateText).trim());
            setText(formatDate.toString());
        }
    }

    public void setDateTime(DateTime dateTime) {
        relativeHelper.startTime = dateTime;
        setText(prefix + String.format(dateFormat, relativeHelper.formatRelativeTime()).trim());
    }

    public void setFormat(String format) {
        this.dateFormat = format;
    }

    /**
     * A space is appended only to a non-empty prefix, so an empty string resource adds no leading
     * space.
     */
    public void setPrefix(int resId) {
        this.prefix = this.getContext().getString(resId);
        if (!this.prefix.isEmpty()) {
            StringBuilder prefix = new StringBuilder();
            prefix.append(this.prefix);
            prefix.append(" ");
            this.prefix = prefix.toString();
        }
    }

    public void setShowDateForLate(boolean fullDate) {
        // Only stores the flag on the formatter; the text is not redrawn here.
        this.relativeHelper.fullDate = fullDate;
    }

    public void setShowTimeForLate(boolean withYear) {
        this.relativeHelper.withYear = withYear;
    }
}
