/*
 * Stores one integer per CounterType in the COUNTERS table and pushes each write to per-type
 * LiveData and registered listeners. Database access locks on taborDatabase, so the read-add-write
 * in addValue runs as one step against the other locked methods here. insertCounter writes the
 * row, then posts the LiveData update and listener calls to the handler's thread. getCounterLive
 * seeds a LiveData from the table on first request, and later writes push new values into it.
 */
package ru.dalmenix.repositories;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.HashSet;

import ru.dalmenix.structures.enums.CounterType;

public class CountersRepository extends SqlRepository {

    public CountersRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
    }

    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * this repository, and the setValue and listener calls in insertCounter run there.
     */
    private final Handler handler = new Handler();

    private final HashSet<OnCounterChangedListener> onCounterChangedListeners = new HashSet<>();

    public void addOnCounterChangedListener(OnCounterChangedListener listener) {
        onCounterChangedListeners.add(listener);
    }

    public void removeOnCounterChangedListener(OnCounterChangedListener listener) {
        onCounterChangedListeners.remove(listener);
    }

    /**
     * Adds a signed delta and clamps the result at zero: a stored 3 plus -5 gives max(0, -2) = 0.
     * The lock is reentrant, so the nested locks in queryCounter and insertCounter do not block.
     */
    public void addValue(@NonNull CounterType counterType, int value) {
        synchronized (taborDatabase) {
            int count = queryCounter(counterType) + value;
            count = Math.max(0, count);
            insertCounter(counterType, count);
        }
    }

    public void insertCounter(@NonNull CounterType counterType, int value) {
        synchronized (taborDatabase) {
            execQuery(
                    "INSERT OR REPLACE INTO COUNTERS(COUNTER_TYPE, VALUE) VALUES(?, ?)",
                    param(counterType),
                    param(value)
            );
        }
        // Posted rather than run inline, so notification comes after the row is written and
        // outside the database lock.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MutableLiveData<Integer> live = counterTypeToCount.get(counterType);
                if (live == null) {
                    live = new MutableLiveData<>();
                    counterTypeToCount.put(counterType, live);
                }
                live.setValue(value);
                for(OnCounterChangedListener listener : onCounterChangedListeners) {
                    listener.onCounterChanged(counterType, value);
                }
            }
        });
    }

    /**
     * Returns 0 both when no row exists and when the row's VALUE is NULL, through COALESCE.
     */
    public int queryCounter(@NonNull CounterType counterType) {
        synchronized (taborDatabase) {
            int count = 0;
            TaborDatabaseCursor cursor = selectQuery(
                    "SELECT COALESCE(VALUE, 0) FROM COUNTERS WHERE COUNTER_TYPE = ?",
                    param(counterType)
            );
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
            cursor.close();
            return count;
        }
    }

    private final HashMap<CounterType, MutableLiveData<Integer>> counterTypeToCount = new HashMap<>();

    public LiveData<Integer> getCounterLive(@NonNull CounterType counterType) {
        MutableLiveData<Integer> live = counterTypeToCount.get(counterType);
        if (live == null) {
            live = new MutableLiveData<>();
            int counter = queryCounter(counterType);
            live.setValue(counter);
            counterTypeToCount.put(counterType, live);
        }
        return live;
    }

    /**
     * Unlike queryCounter, this tells a stored row from a missing one, so it returns true even
     * when the stored value is 0.
     */
    public boolean hasCount(CounterType counterType) {
        synchronized (taborDatabase) {
            boolean has = false;
            TaborDatabaseCursor cursor = selectQuery("SELECT VALUE FROM COUNTERS WHERE COUNTER_TYPE = ?", param(counterType));
            has = cursor.moveToFirst();
            cursor.close();
            return has;
        }
    }

    public interface OnCounterChangedListener {
        void onCounterChanged(CounterType type, int value);
    }

}
