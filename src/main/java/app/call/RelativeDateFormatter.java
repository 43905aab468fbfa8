/*
 * Builds readable date text for a stored DateTime, which defaults to the moment of construction.
 * Callers chain the setters and then call formatDate for a day-level label or formatRelativeTime
 * for finer buckets: under a minute, under an hour, today, yesterday, then a date with or without
 * time. Each call compares against the current clock, so the result changes as time passes.
 */
package app.call;

import android.content.Context;

import org.joda.time.DateTime;
import org.joda.time.Minutes;
import org.joda.time.Months;
import org.joda.time.Seconds;

import resources.ResourceIds3;

public class RelativeDateFormatter
{
    private Context context;
    private DateTime _dateTime;
    private boolean shortMode;
    private boolean showTime;

    public RelativeDateFormatter(Context context)
    {
        this._dateTime = DateTime.now();
        this.context = context;
    }

    private boolean isInRange(int start, int end, int value)
    {
        return value >= start && value <= end;
    }

    /**
     * Picks one of three resource strings from the last digit, after first checking 5 to 20. E.g.
     * 1 and 21 give the second string; 3 and 24 give the third; 7, 12 and 30 give the first.
     */
    private String getPluralForm(int value)
    {
        final String variant1 = context.getString(ResourceIds3.range_text_plural_minute);
        final String variant2 = context.getString(ResourceIds3.range_text_plural_minutesecond);
        final String variant3 = context.getString(ResourceIds3.range_text_plural_minutes);

        if(isInRange(5, 20, value))
        {
            return variant1;
        }

        int v = value % 10;

        if(v == 0)
        {
            return variant1;
        }

        if(value != 11 && v == 1)
        {
            return variant2;
        }

        if(isInRange(5, 9, v))
        {
            return variant1;
        }

        return variant3;
    }

    public RelativeDateFormatter setDateTime(DateTime dateTime)
    {
        this._dateTime = dateTime;
        return this;
    }

    public RelativeDateFormatter setShortMode(boolean shortMode)
    {
        this.shortMode = shortMode;
        return this;
    }

    public RelativeDateFormatter setShowTime(boolean showTime)
    {
        this.showTime = showTime;
        return this;
    }

    public String formatDate()
    {
        final DateTime now = DateTime.now();

        // Comparing start-of-day values matches calendar days rather than 24-hour spans; e.g.
        // 23:50 on the previous day counts as yesterday at 00:10.
        if(_dateTime.withTimeAtStartOfDay().equals(now.withTimeAtStartOfDay()))
        {
            return context.getString(ResourceIds3.TextToday);
        }

        if(_dateTime.withTimeAtStartOfDay().plusDays(1).equals(now.withTimeAtStartOfDay()))
        {
            return context.getString(ResourceIds3.TextYesterday);
        }

        // The year is added only for dates outside the current year.
        String format = _dateTime.year().get() == DateTime.now().year().get() ? "d MMMM" : "d MMMM yyyy";
        return _dateTime.toString(format);
    }

    public String formatRelativeTime()
    {
        DateTime now = DateTime.now();
        // Future times give a negative span and so also fall into this branch.
        if(Seconds.secondsBetween(_dateTime, now).getSeconds() < 60)
        {
            return context.getString(ResourceIds3.range_text_relativetime_now);
        }

        int minutes = Minutes.minutesBetween(_dateTime, now).getMinutes();
        int months = Months.monthsBetween(_dateTime, now).getMonths();

        // E.g. 90 seconds ago gives minutes 1, formatted with the plural form for 1.
        if(minutes < 60)
        {
            return String.format(context.getString(ResourceIds3.range_text_relativetime_minutes), minutes, getPluralForm(minutes));
        }

        if(_dateTime.withTimeAtStartOfDay().equals(now.withTimeAtStartOfDay()))
        {
            return String.format(context.getString(ResourceIds3.range_text_relativetime_today), _dateTime.toString("H:mm"));
        }

        if(_dateTime.withTimeAtStartOfDay().plusDays(1).equals(now.withTimeAtStartOfDay()))
        {
            return String.format(context.getString(ResourceIds3.range_text_relativetime_yesterday), _dateTime.toString("H:mm"));
        }

        // Time is added when showTime is set and either shortMode is on or the date is under a
        // month old. E.g. three days ago with showTime gives the date plus H:mm, and without
        // showTime only the day and month.
        if(shortMode && showTime || months < 1 && showTime)
        {
            String format = _dateTime.year().get() == DateTime.now().year().get() ? "d MMMM" : "d MMMM yyyy";
            return String.format(context.getString(ResourceIds3.range_text_relativetime_full), _dateTime.toString(format), _dateTime.toString("H:mm"));
        }

        if(months < 1)
        {
            return _dateTime.toString("d MMMM");
        }

        // Dates a month or more old without time get a fixed resource string, not the date itself.
        return context.getString(ResourceIds3.range_text_relativetime_date);
    }
}
