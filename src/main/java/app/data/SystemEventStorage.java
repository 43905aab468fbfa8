/*
 * Stores system event cards in a SYSTEM_EVENTS table keyed by page and position. Each card has
 * text, an image, a button label and link, and a put date. Saving writes a whole collection in one
 * transaction. Reading returns one page ordered by position, and clearing drops every page.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.structures.SystemEventData;

public class SystemEventStorage extends BaseRepository {

    public SystemEventStorage(DatabaseManager database) {
        super(database);
    }

    /**
     * Column indexes must match the SELECT in getSystemEvents. event.button must be non-null,
     * because its fields are assigned directly.
     */
    private SystemEventData readSystemEvent(SafeCursor cursor) {
        SystemEventData event = new SystemEventData();
        event.page = cursor.getInt(0);
        event.position = cursor.getInt(1);
        event.text = cursor.getString(2);
        event.img = cursor.getString(3);
        event.button.text = cursor.getString(4);
        event.button.href = cursor.getString(5);
        event.putDate = readDateTime2(cursor, 6);
        return event;
    }

    /**
     * A row clashing with an existing one under the table's constraints is replaced. An empty
     * collection opens and closes a transaction that writes nothing.
     */
    public void saveSystemEvents(Collection<SystemEventData> systemEvents) {
        Transaction transaction = newTransaction();
        for (SystemEventData event : systemEvents) {
            transaction.execute("INSERT OR REPLACE INTO SYSTEM_EVENTS(PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE)"
                            + " VALUES (?, ?, ?, ?, ?, ?, ?)",
                    intToString(event.page),
                    intToString(event.position),
                    stringValue(event.text),
                    stringValue(event.img),
                    stringValue(event.button.text),
                    stringValue(event.button.href),
                    dateTimeToString(event.putDate)
            );
        }
        transaction.close();
    }

    /**
     * Returns an empty list when the page has no rows.
     */
    public List<SystemEventData> getSystemEvents(int page) {
        List<SystemEventData> result = new ArrayList<>();
        SafeCursor cursor = query("SELECT PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE"
                        + " FROM SYSTEM_EVENTS WHERE PAGE = ? ORDER BY PAGE, POSITION",
                intToString(page));
        while (cursor.moveToNext()) {
            result.add(readSystemEvent(cursor));
        }
        cursor.close();
        return result;
    }

    /**
     * Removes events on every page, not just one.
     */
    public void clearSystemEvents() {
        execute("DELETE FROM SYSTEM_EVENTS");
    }
}
