/*
 * Keeps integer counters in the COUNTERS table, one row per CounterType keyed by the type's
 * ordinal, and republishes each new value. Reads and writes lock on the shared database object.
 * After a write, a task posted to the handler updates that type's LiveData and then tells each
 * registered listener which counter changed. The no-argument Handler is bound to the looper of the
 * thread that constructed the repository, so the posted tasks run there.
 */
package ru.dalmenix.search2.dao;

import android.os.Handler;

import java.util.HashMap;
import java.util.HashSet;

import ru.dalmenix.search2.data.enums.CounterType;

public final class CounterRepository extends BaseDao {
    public final Handler handler = new Handler();
    public final HashSet<CounterListener> listeners = new HashSet<>();
    /**
     * One LiveData per counter type, created lazily the first time that type is written.
     */
    public final HashMap<CounterType, androidx.lifecycle.MutableLiveData<Integer>> counterLiveData = new HashMap<>();

    public CounterRepository(DatabaseManager database) {
        super(database);
    }

    /**
     * Holding the lock across the read and the write makes the read-modify-write atomic against
     * other code that locks the same object. The sum is clamped at zero: a counter at 3
     * incremented by -5 is stored as 0.
     */
    public final void increment(CounterType counter, int value) {
        synchronized (this.database) {
            setCounter(counter, Math.max(0, getCounter(counter) + value));
        }
    }

    public final void setCounter(CounterType counterType, int value) {
        synchronized (database) {
            execute("INSERT OR REPLACE INTO COUNTERS(COUNTER_TYPE, VALUE) VALUES(?, ?)",
                    String.valueOf(counterType.ordinal()),
                    String.valueOf(value)
            );
        }
        // The update is posted because MutableLiveData.setValue may only be called on the main
        // thread. The database write has already finished when this task runs, and listeners are
        // notified only after the LiveData holds the new value.
        handler.post(new Runnable() {
            @Override
            public void run() {
                androidx.lifecycle.MutableLiveData<Integer> liveData = counterLiveData.get(counterType);
                if (liveData == null) {
                    liveData = new androidx.lifecycle.MutableLiveData<>();
                    counterLiveData.put(counterType, liveData);
                }
                liveData.setValue(value);
                for (CounterListener listener : listeners) {
                    listener.onCounterChanged(counterType);
                }
            }
        });
    }

    public final int getCounter(CounterType counterType) {
        synchronized (database) {
            SafeCursor cursor = query("SELECT COALESCE(VALUE, 0) FROM COUNTERS WHERE COUNTER_TYPE = ?",
                    String.valueOf(counterType.ordinal())
            );
            // A missing row yields 0, and COALESCE also turns a stored NULL into 0.
            int result = 0;
            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
            return result;
        }
    }

    public interface CounterListener {
        void onCounterChanged(CounterType counterType);
    }
}
