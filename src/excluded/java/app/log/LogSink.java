/*
 * Passes the interface flag straight through to ew1.a, and returns new StringBuilder instances
 * that already hold the given string.
 */
package app.log;

import yads.ew1;
import yads.sv1;

public final class LogSink implements sv1 {

    @Override
    public void a(boolean isApp) {
        ew1.a(isApp);
    }

    public static StringBuilder newStringBuilder(String src) {
        StringBuilder builder = new StringBuilder();
        builder.append(src);
        return builder;
    }
}
