/*
 * Formats the time since startTime, which defaults to construction time, as a relative label
 * against the current time. Under a minute gives a now string. Under an hour gives a minutes-ago
 * string with a word form chosen by the count. The same or the previous calendar day gives a time
 * with a today or yesterday string. Older moments give a date and time, a month string, or a bare
 * day and month, chosen by the fullDate and withYear flags.
 */
package app.calls.service;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;

import ru.dalmenix.search.R;

public final class RelativeTimeFormatter {
    public DateTime startTime = DateTime.now();
    public boolean fullDate;
    public boolean withYear;
    public final Context context;

    public RelativeTimeFormatter(Context context) {
        this.context = context;
    }

    public final String formatRelativeTime() {
        String resultDate;
        int result;
        DateTime endTime = DateTime.now();
        Seconds secondsResult = Seconds.secondsBetween(startTime, endTime);
        int diffSeconds = secondsResult.getSeconds();
        Context ctx = context;
        // A startTime in the future gives a negative difference, so it also produces the now
        // string.
        if (diffSeconds < 60) {
            return ctx.getString(R.string.dateTimeNow);
        }
        Minutes minutesResult = Minutes.minutesBetween(startTime, endTime);
        int minutes = minutesResult.getMinutes();
        Months monthsResult = Months.monthsBetween(startTime, endTime);
        int months = monthsResult.getMonths();
        if (minutes < 60) {
            String fromMinutesText = ctx.getString(R.string.dateTimeMinutesAgo);
            Integer minutesValue = Integer.valueOf(minutes);
            String minutesText = ctx.getString(R.string.relative_time_minutes_1);
            String minutesText2 = ctx.getString(R.string.relative_time_minutes_2);
            String minutesText3 = ctx.getString(R.string.relative_time_minutes_3);
            // Counts from 5 to 20 keep the first word form; for example, 12 uses minutes_1.
            boolean outsideTeens = minutes < 5 || minutes > 20;
            if (outsideTeens) {
                result = minutes % 10;
                if (result != 0) {
                    // Outside 5–20, last digit 1 picks the second form (1, 21, 31) and last digits
                    // 2–4 pick the third form (3, 42). Last digits 0 and 5–9 keep the first form.
                    if (minutes != 11 && result == 1) {
                        minutesText = minutesText2;
                    } else if (result < 5 || result > 9) {
                        minutesText = minutesText3;
                    }
                }
            }
            resultDate = String.format(fromMinutesText, minutesValue, minutesText);
        } else {
            DateTime startOfDay = startTime.withTimeAtStartOfDay();
            DateTime todayStart = endTime.withTimeAtStartOfDay();
            // Compares midnights, so any time on the same calendar day counts as today: for
            // example, 00:10 viewed at 23:50.
            boolean isToday = startOfDay.equals(todayStart);
            if (isToday) {
                String timeText = startTime.toString("H:mm");
                return String.format(ctx.getString(R.string.dateTimeToday), timeText);
            }
            // The start is the previous calendar day exactly when its midnight plus one day equals
            // today's midnight.
            DateTime yesterdayStart = startTime.withTimeAtStartOfDay().plusDays(1);
            DateTime todayStart2 = endTime.withTimeAtStartOfDay();
            boolean isYesterday = yesterdayStart.equals(todayStart2);
            if (isYesterday) {
                String timeText = startTime.toString("H:mm");
                return String.format(ctx.getString(R.string.dateTimeYesterday), timeText);
            }
            boolean fullDate = this.fullDate;
            boolean withYear = this.withYear;
            boolean showDate = fullDate && withYear;
            boolean recentWithTime = false;
            // Together with showDate, the date-and-time form appears only when withYear is set and
            // either fullDate is set or less than a month has passed.
            if (months < 1) {
                recentWithTime = false;
                if (withYear) {
                    recentWithTime = true;
                }
            }
            if (showDate || recentWithTime) {
                DateTime.Property yearProperty = startTime.year();
                int year = yearProperty.get();
                int currentYear = DateTime.now().year().get();
                String datePattern = "d MMMM";
                // The year is printed only when it differs from the current year; a start last
                // year uses d MMMM yyyy.
                if (year != currentYear) {
                    datePattern = "d MMMM yyyy";
                }
                String dateText = startTime.toString(datePattern);
                String timeText = startTime.toString("H:mm");
                return String.format(ctx.getString(R.string.dateTimeDateAndTime), dateText, timeText);
            }
            // Otherwise a month or more gives the month string, while less than a month without
            // withYear gives only the day and month.
            boolean condition = months >= 1;
            if (condition) {
                return ctx.getString(R.string.dateTimeMonth);
            }
            resultDate = startTime.toString("d MMMM");
        }
        return resultDate;
    }
}
