/*
 * Runs repeating timers on a Handler and groups them by owner object, so a single call can stop
 * every timer an owner registered.
 */
package ru.dalmenix.search;

import android.os.Handler;

import androidx.core.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class CoreTimerClient {
    private final Set<Pair<Object, Runnable>> runnableSet = new HashSet<>();
    private final Handler handler = new Handler();

    public void start(final Object client, final Runnable runnable, final int delay) {
        // Posts itself again after each run, so the first run comes one delay after start and the
        // timer repeats until unregisterTimers removes it.
        final Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                runnable.run();
                handler.postDelayed(this, delay);
            }
        };

        runnableSet.add(new Pair<Object, Runnable>(client, timerRunnable));

        handler.postDelayed(timerRunnable, delay);
    }

    public void unregisterTimers(Object object) {
        for (Iterator<Pair<Object, Runnable>> iterator = runnableSet.iterator(); iterator.hasNext(); ) {
            Pair<Object, Runnable> pair = iterator.next();
            // Owners are matched by identity, not by equals.
            if (pair.first == object) {
                handler.removeCallbacks(pair.second);
                iterator.remove();
            }
        }
    }
}
