/*
 * Shared Joda-Time formatters: a date-time with T separator and numeric zone offset, a
 * year-month-day date, and a day-first date with dots.
 */
package ru.dalmenix.search;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class Constants {
    public static DateTimeFormatter SqlDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    public static DateTimeFormatter SqlLocalDateFormat = DateTimeFormat.forPattern("yyyy-MM-dd");
    public static DateTimeFormatter LocalDateFormat = DateTimeFormat.forPattern("dd.MM.yyyy");
}
