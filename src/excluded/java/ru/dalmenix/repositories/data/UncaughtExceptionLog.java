/*
 * Fixed record of one uncaught exception: when it happened, its message and a details text, all
 * set at construction and only readable afterwards; it is Serializable so it can be stored or
 * passed whole.
 */
package ru.dalmenix.repositories.data;

import java.io.Serializable;

import org.joda.time.DateTime;

public class UncaughtExceptionLog implements Serializable {
    private final DateTime exceptionTime;
    private final String message;
    private final String details;

    public UncaughtExceptionLog(DateTime exceptionTime, String message, String details) {
        this.exceptionTime = exceptionTime;
        this.message = message;
        this.details = details;
    }

    public DateTime getExceptionTime() {
        return exceptionTime;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }
}
