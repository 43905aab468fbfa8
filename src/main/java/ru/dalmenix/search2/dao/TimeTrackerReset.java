/*
 * Reopen listener that deletes every time_tracker row after each database switch or rebuild,
 * writing through holder.database while holding that object's monitor.
 */
package ru.dalmenix.search2.dao;

import kotlin.Unit;

public final class TimeTrackerReset implements DatabaseManager.ReopenListener {
    public final DatabaseCallbackRegistrar holder;

    public TimeTrackerReset(DatabaseCallbackRegistrar holder) {
        this.holder = holder;
    }

    @Override
    public void onReset() {
        synchronized(holder.database) {
            holder.database.openWritable().execute("DELETE FROM time_tracker", new Object[0]);
            Unit unit = Unit.INSTANCE;
        }
    }
}
