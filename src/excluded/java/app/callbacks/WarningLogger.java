/*
 * Logs a warning made of prefix followed by value under tag. As a predicate, it tests a Long
 * through kc1.c.
 */
package app.callbacks;

import android.util.Log;

import yads.dd0;
import yads.kc1;
import yads.l66;

public final class WarningLogger implements l66, dd0 {
    public static void logWarning(int value, String prefix, String tag) {
        Log.w(tag, new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public boolean a(Object value) {
        return kc1.c((Long) value);
    }
}
