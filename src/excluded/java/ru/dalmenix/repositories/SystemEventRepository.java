/*
 * Saves and loads pages of system event entries in the SYSTEM_EVENTS table, flattening each
 * event's button into two columns. putDate is stored as text and read back through the helpers in
 * SqlRepository. Unlike SympathyDataRepository, none of these methods lock the database.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.dalmenix.structures.SystemEventData;

public class SystemEventRepository extends SqlRepository {

    public SystemEventRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
    }

    /**
     * All rows are written in one transaction, which close commits. Every event's button must be
     * non-null.
     */
    public void insertSystemEvents(Collection<SystemEventData> systemEvents) {
        Transaction transaction = beginTransaction();
        for (SystemEventData systemEventData : systemEvents) {
            transaction.execQuery("INSERT OR REPLACE INTO SYSTEM_EVENTS(PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE) " +
                            "VALUES (?, ?, ?, ?, ?, ?, ?)",
                    param(systemEventData.page), param(systemEventData.position),
                    param(systemEventData.text), param(systemEventData.img),
                    param(systemEventData.button.text), param(systemEventData.button.href),
                    param(systemEventData.putDate)
            );
        }
        transaction.close();
    }

    public List<SystemEventData> querySystemEvents(int page) {
        List<SystemEventData> dataList = new ArrayList<>();
        TaborDatabaseCursor cur = selectQuery("SELECT PAGE, POSITION, TXT, IMG, BTN_TXT, BTN_URL, PUT_DATE " +
                "FROM SYSTEM_EVENTS " +
                "WHERE PAGE = ? " +
                "ORDER BY PAGE, POSITION", param(page));
        while (cur.moveToNext()) {
            SystemEventData data = parseData(cur);
            dataList.add(data);
        }
        cur.close();
        return dataList;
    }

    /**
     * This clears every page at once.
     */
    public void removeAll() {
        execQuery("DELETE FROM SYSTEM_EVENTS");
    }

    /**
     * The column indices must follow the SELECT order in querySystemEvents. An unparseable
     * PUT_DATE comes back as the current time.
     */
    private SystemEventData parseData(TaborDatabaseCursor cur) {
        SystemEventData data = new SystemEventData();
        data.page = cur.getInt(0);
        data.position = cur.getInt(1);
        data.text = cur.getString(2);
        data.img = cur.getString(3);
        data.button.text = cur.getString(4);
        data.button.href = cur.getString(5);
        data.putDate = readDateTime(cur, 6);
        return data;
    }
}
