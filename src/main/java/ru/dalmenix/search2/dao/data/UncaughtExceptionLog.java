/*
 * Holds one uncaught exception as a log item whose time, message and details are fixed at
 * construction. Its state is always ERROR, and its short summary is the message alone, so a null
 * message gives a null summary.
 */
package ru.dalmenix.search2.dao.data;

import java.io.Serializable;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.dao.LogState;
import ru.dalmenix.search2.utils.utils.GsonStored;

@GsonStored
public class UncaughtExceptionLog implements LogRepository.LogItem, Serializable {
    private final DateTime exceptionTime;
    private final String message;
    private final String details;

    public UncaughtExceptionLog(DateTime exceptionTime, String message, String details) {
        this.exceptionTime = exceptionTime;
        this.message = message;
        this.details = details;
    }

    public String getDetails() {
        return details;
    }

    public DateTime getExceptionTime() {
        return exceptionTime;
    }

    @Override
    public LogState getLogState() {
        return LogState.ERROR;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String getShortData() {
        // Nothing checks the message, so whatever was passed to the constructor, null included, is
        // returned as is.
        return message;
    }
}
