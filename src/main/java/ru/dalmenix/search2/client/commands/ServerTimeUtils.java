/*
 * Shifts dates and times between server and local clocks by the static timeOffset in milliseconds,
 * shared by every caller. The toLocal methods add it and the toServer methods subtract it, so a
 * round trip returns the original instant; an offset of 0 changes nothing.
 */
package ru.dalmenix.search2.client.commands;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class ServerTimeUtils {
    public static long timeOffset;

    public static LocalDate serverDateToLocal(final LocalDate src) {
        // The date is first placed at the current time of day, so the offset can move it across
        // midnight. With a +2 hour offset at 23:00, the local date is the next day.
        final long ms = src.toDateTimeAtCurrentTime().getMillis()+timeOffset;

        return new DateTime(ms).toLocalDate();
    }

    public static LocalDate localDateToServer(final LocalDate src) {
        final long ms = src.toDateTimeAtCurrentTime().getMillis()-timeOffset;

        return new DateTime(ms).toLocalDate();
    }


    public static DateTime serverTimeToLocal(final DateTime src) {
        final long ms = src.getMillis()+timeOffset;

        return new DateTime(ms);
    }

    public static DateTime localTimeToServer(final DateTime src) {
        final long ms = src.getMillis()-timeOffset;

        return new DateTime(ms);
    }
}
