/*
 * Reads and writes SYSTEM_EVENTS, system events grouped by page and ordered by position. Dates are
 * stored through formatDateTime and read back through readDateTime, which falls back to the
 * current time on bad text. Reads cover one page at a time, and writes go through a single
 * WriteSession.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;

import ru.dalmenix.structures.SystemEventData;

public final class SystemEventDao extends BaseDao {

    public SystemEventDao(@NonNull DatabaseManager database) {
        super(database);
    }

    public ArrayList<SystemEventData> getSystemEvents(int page) {
        ArrayList<SystemEventData> result = new ArrayList<>();
        // The query is filtered to one page, so the rows come in POSITION order.
        final SafeCursor cursor = query("SELECT " +
                        "PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE FROM SYSTEM_EVENTS WHERE PAGE = ? ORDER BY PAGE, POSITION",
                String.valueOf(page));
        while (cursor.moveToNext()) {
            SystemEventData event = new SystemEventData();
            event.page = cursor.getInt(0);
            event.position = cursor.getInt(1);
            event.text = cursor.getString(2);
            event.img = cursor.getString(3);
            event.button.text = cursor.getString(4);
            event.button.href = cursor.getString(5);
            event.putDate = readDateTime(cursor, 6);
            result.add(event);
        }
        cursor.close();
        return result;
    }

    public void saveSystemEvents(@NonNull Collection<SystemEventData> systemEvents) {
        final WriteSession session = openSession();
        try {
            for (SystemEventData event : systemEvents) {
                // INSERT OR REPLACE overwrites any row that clashes on a unique key of the table;
                // stored events missing from the collection are kept.
                session.execute("INSERT OR REPLACE INTO SYSTEM_EVENTS(PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE) VALUES (?, ?, ?, ?, ?, ?, ?)",
                        String.valueOf(event.page),
                        String.valueOf(event.position),
                        event.text,
                        event.img,
                        event.button.text,
                        event.button.href,
                        formatDateTime(event.putDate));
            }
        } finally {
            // Closing commits unless a statement failed, in which case the whole batch is left
            // unmarked.
            session.close();
        }
    }
}
