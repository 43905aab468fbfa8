/*
 * BaseDao that holds a set of change listeners and a Handler; new Handler() binds to the Looper of
 * the constructing thread, so the DAO must be built on a thread that has one.
 */
package ru.dalmenix.search2.dao;

import android.os.Handler;

import java.util.HashSet;

public final class ChangeNotifyingDao extends BaseDao {
    public final HashSet<ChangeListener> listeners = new HashSet<>();
    public final Handler handler = new Handler();

    public ChangeNotifyingDao(DatabaseManager database) {
        super(database);
    }

    public interface ChangeListener {
        void onChanged();
    }
}
