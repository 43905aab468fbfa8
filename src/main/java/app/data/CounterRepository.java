/*
 * Keeps one integer counter per CounterType in the COUNTERS table and publishes changes through
 * LiveData and registered listeners. Database work is synchronized on the shared DatabaseManager,
 * and increment does its read, add and write under that lock so concurrent increments are not
 * lost. Each store posts a Runnable to the Handler, which updates that type's LiveData and
 * notifies listeners on the handler's thread.
 */
package app.data;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.HashSet;

import ru.dalmenix.search2.data.enums.CounterType;

public class CounterRepository extends BaseRepository {
    /**
     * Bound to the looper of the constructing thread; every change notification runs there.
     */
    private final Handler handler = new Handler();
    private final HashSet<CounterListener> listeners = new HashSet<>();
    /**
     * Used without a lock by observe and the posted Runnable, so observe must run on the handler's
     * thread.
     */
    private final HashMap<CounterType, MutableLiveData<Integer>> liveDataByType = new HashMap<>();

    public CounterRepository(DatabaseManager database) {
        super(database);
    }

    public void addListener(CounterListener listener) {
        listeners.add(listener);
    }

    public void increment(final CounterType type, final int value) {
        // Both calls re-enter the same monitor, which Java allows, keeping the read-modify-write
        // atomic.
        synchronized (database) {
            int newValue = readCounter(type) + value;
            // Clamped at zero: a stored 3 incremented by -5 stores 0, not -2.
            if(newValue < 0) {
                newValue = 0;
            }
            storeCounter(type, newValue);
        }
    }

    public LiveData<Integer> observe(CounterType type) {
        MutableLiveData<Integer> liveData = liveDataByType.get(type);
        if(liveData == null) {
            liveData = new MutableLiveData<>();
            // setValue needs the main thread; the first value is read from the database right
            // away.
            liveData.setValue(readCounter(type));
            liveDataByType.put(type, liveData);
        }
        return liveData;
    }

    public void storeCounter(final CounterType type, final int value) {
        synchronized (database) {
            execute("INSERT OR REPLACE INTO COUNTERS(COUNTER_TYPE, VALUE) VALUES(?, ?)", counterTypeToString(type), intToString(value));
        }
        // Notifies later, outside the lock, with the value this call stored, even if a later store
        // has already written another.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MutableLiveData<Integer> liveData = liveDataByType.get(type);
                if(liveData == null) {
                    liveData = new MutableLiveData<>();
                    liveDataByType.put(type, liveData);
                }
                liveData.setValue(value);
                for (CounterListener l : listeners) {
                    l.onCounterChanged(type, value);
                }
            }
        });
    }

    public int readCounter(final CounterType type) {
        synchronized (database) {
            // COALESCE maps a NULL VALUE to 0, and a missing row also returns 0 below.
            final SafeCursor cursor = query("SELECT COALESCE(VALUE, 0) FROM COUNTERS WHERE COUNTER_TYPE = ?", counterTypeToString(type));

            if (cursor.moveToNext()) {
                final int value = cursor.getInt(0);
                cursor.close();

                return value;
            }
            else {
                cursor.close();
                return 0;
            }
        }
    }

    public void removeListener(CounterListener listener) {
        listeners.remove(listener);
    }

    public interface CounterListener {
        void onCounterChanged(CounterType type, int value);
    }
}
