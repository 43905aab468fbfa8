/*
 * Runs a runnable every delay milliseconds on a Handler until stopped; startImmediately runs it
 * once first.
 */
package ru.dalmenix.search;

import android.os.Handler;

public class HandlerTimer {
    private final Handler handler = new Handler();
    private Runnable runnable;
    private long delay;
    private boolean isActive;

    public HandlerTimer(Runnable runnable, long delay) {
        this.runnable = runnable;
        this.delay = delay;
    }

    public void startImmediately() {
        runnable.run();
        start();
    }

    public void start() {
        isActive = true;
        // Clearing pending posts before scheduling keeps at most one tick queued, so calling start
        // again resets the countdown.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isActive) {
                    runnable.run();
                    start();
                }
            }
        }, delay);
    }

    public void stop() {
        isActive = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void restart() {
        stop();
        start();
    }
}
