/*
 * Wraps a Runnable and records how long its last run took, in wall-clock milliseconds. Both
 * getters return 0 before the first run, and an exception from the task leaves the previous value
 * in place.
 */
package org.quanotro.utils.runnableprofiler;

public class RunnableProfiler implements Runnable {

    private final Runnable runnable;
    private long elapsed;

    public RunnableProfiler(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        long startMsec = System.currentTimeMillis();
        runnable.run();
        elapsed = System.currentTimeMillis() - startMsec;
    }

    public long getElapsedMsec() {
        return elapsed;
    }

    @SuppressWarnings("unused")
    public double getElapsedSec() {
        return elapsed / 1000.0;
    }
}
