/*
 * Uncaught-exception handler that first records the crash through the application's profile
 * repository and then passes the exception on to whichever handler was installed before it, if
 * any, so earlier handling still runs once the log is stored.
 */
package app.links;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.data.UncaughtExceptionLog;

public final class CrashReporter implements Thread.UncaughtExceptionHandler {
    public final TaborApplication app;
    public final Thread.UncaughtExceptionHandler previousHandler;

    public CrashReporter(TaborApplication app, Thread.UncaughtExceptionHandler previousHandler) {
        this.app = app;
        this.previousHandler = previousHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        DateTime time = DateTime.now();
        String message = th.getMessage();
        StringBuilder builder = new StringBuilder();
        // Each stack frame becomes one line ending in a newline, so a throwable with frames A and
        // B yields A\nB\n, and one with no frames yields an empty trace string.
        for (StackTraceElement element : th.getStackTrace()) {
            builder.append(element.toString());
            builder.append("\n");
        }
        UncaughtExceptionLog log = new UncaughtExceptionLog(time, message, builder.toString());
        this.app.profileRepository.insertLog(log, UncaughtExceptionLog.class);
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, th);
        }
    }
}
