/*
 * Formats a message with String.format and writes it to the Android log under a fixed tag at the
 * chosen level.
 */
package ru.dalmenix.search;

import android.util.Log;

public class LogPrinter {
    private final String tag;

    public LogPrinter(String tag) {
        this.tag = tag;
    }

    public void log(Type type, String message, Object... params) {
        switch (type) {
            case Verbose:
                // The text is formatted on every call, whatever the level; a literal % in the
                // message must be written as %% or passed as a parameter, or String.format throws.
                Log.v(tag, String.format(message, params));
                break;
            case Debug:
                Log.d(tag, String.format(message, params));
                break;
            case Info:
                Log.i(tag, String.format(message, params));
                break;
            case Warn:
                Log.w(tag, String.format(message, params));
                break;
            case Error:
                Log.e(tag, String.format(message, params));
                break;
        }
    }

    public enum Type {
        Verbose, Debug, Info, Warn, Error
    }
}
