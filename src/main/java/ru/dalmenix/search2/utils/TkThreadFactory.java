/*
 * Supplies the worker threads for SECURITY_EXECUTOR by delegating to Tk.newDaemonThread.
 */
package ru.dalmenix.search2.utils;

import java.util.concurrent.ThreadFactory;

public final class TkThreadFactory implements ThreadFactory {
    @Override public Thread newThread(Runnable runnable) {
        return Tk.newDaemonThread(runnable);
    }
}
