/*
 * Formats a Joda DateTime as a short relative label for display, using string resources from the
 * given context. The time defaults to the moment of construction and can be replaced through
 * setDateTime. The two flags only change how toDateTimeString handles dates older than yesterday.
 * toDateTimeString and toTimeString run the same checks in order: under a minute, under an hour,
 * same calendar day, previous calendar day, then a fallback. toDateString uses only the day
 * checks.
 */
package ru.dalmenix.search.adapters;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;

import ru.dalmenix.search.R;

public class RelativeTimeStringBuilder {
    private DateTime dateTime;
    private Context context;
    /**
     * Both default to false; they are set through setShowDateForLate and setShowTimeForLate.
     */
    private boolean showDateForLater, showTimeForLater;

    public RelativeTimeStringBuilder(Context context) {
        dateTime = DateTime.now();
        this.context = context;
    }

    public RelativeTimeStringBuilder setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
        return this;
    }

    public void setShowDateForLate(boolean showDateForLate) {
        this.showDateForLater = showDateForLate;
    }

    public void setShowTimeForLate(boolean showTimeFor) {
        this.showTimeForLater = showTimeFor;
    }

    public String toDateTimeString() {
        DateTime dateTimeNow = DateTime.now();
        // A time in the future gives a negative count here, so it also reads as now.
        if (Seconds.secondsBetween(dateTime, dateTimeNow).getSeconds() < 60) {
            return context.getString(R.string.dateTimeNow);
        }
        int minutes = Minutes.minutesBetween(dateTime, dateTimeNow).getMinutes();
        int months = Months.monthsBetween(dateTime, dateTimeNow).getMonths();

        // Checked before the calendar-day tests, so a time 30 minutes ago that falls on the
        // previous day still shows minutes ago. At 01:00, a time of 22:00 the day before gives 180
        // minutes and falls through to the yesterday branch.
        if (minutes < 60) {
            return String.format(context.getString(R.string.dateTimeMinutesAgo), minutes, enticeMinutes(minutes));
        } else if (dateTime.withTimeAtStartOfDay().equals(dateTimeNow.withTimeAtStartOfDay())) {
            return String.format(context.getString(R.string.dateTimeToday), dateTime.toString("H:mm"));
        } else if (dateTime.withTimeAtStartOfDay().plusDays(1).equals(dateTimeNow.withTimeAtStartOfDay())) {
            return String.format(context.getString(R.string.dateTimeYesterday), dateTime.toString("H:mm"));
        } else if ((showDateForLater && showTimeForLater) || (months < 1 && showTimeForLater)) {
            String datePattern = "d MMMM";
            if (dateTime.year().get() != DateTime.now().year().get()) {
                datePattern += " yyyy";
            }
            return String.format(context.getString(R.string.dateTimeDateAndTime), dateTime.toString(datePattern), dateTime.toString("H:mm"));
        } else if (months < 1) {
            return dateTime.toString("d MMMM");
        } else {
            return context.getString(R.string.dateTimeMonth);
        }
    }

    public String toDateString() {
        DateTime dateTimeNow = DateTime.now();
        if (dateTime.withTimeAtStartOfDay().equals(dateTimeNow.withTimeAtStartOfDay())) {
            return context.getString(R.string.dateToday);
        } else if (dateTime.withTimeAtStartOfDay().plusDays(1).equals(dateTimeNow.withTimeAtStartOfDay())) {
            return context.getString(R.string.dateYesterday);
        } else {
            String datePattern = "d MMMM";
            if (dateTime.year().get() != DateTime.now().year().get()) {
                datePattern += " yyyy";
            }
            return dateTime.toString(datePattern);
        }
    }

    public String toTimeString() {
        DateTime dateTimeNow = DateTime.now();
        if (Seconds.secondsBetween(dateTime, dateTimeNow).getSeconds() < 60) {
            return context.getString(R.string.dateTimeNow);
        }
        int minutes = Minutes.minutesBetween(dateTime, dateTimeNow).getMinutes();

        if (minutes < 60) {
            return String.format(context.getString(R.string.dateTimeMinutesAgo), minutes, enticeMinutes(minutes));
        } else if (dateTime.withTimeAtStartOfDay().equals(dateTimeNow.withTimeAtStartOfDay())) {
            return String.format(context.getString(R.string.dateTimeToday), dateTime.toString("H:mm"));
        } else if (dateTime.withTimeAtStartOfDay().plusDays(1).equals(dateTimeNow.withTimeAtStartOfDay())) {
            return String.format(context.getString(R.string.dateTimeYesterday), dateTime.toString("H:mm"));
        } else {
            return dateTime.toString("H:mm");
        }
    }

    // Russian plural form of "minute" for the given number
    private String enticeMinutes(int number) {
        // Numbers 5 to 20 always take the same form, which also covers 11 to 14; past that the
        // last digit decides, so 21 gives минуту, 23 gives минуты and 25 gives минут.
        if (between(5, 20, number))
            return "минут";

        int units = number % 10;

        if (units == 0)
            return "минут";
        if (number != 11 && units == 1)
            return "минуту";
        if (between(5, 9, units))
            return "минут";

        return "минуты";
    }

    /**
     * Inclusive at both ends.
     */
    private boolean between(int start, int end, int value) {
        return value >= start && value <= end;
    }
}
