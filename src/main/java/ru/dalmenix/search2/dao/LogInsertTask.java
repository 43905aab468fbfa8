/*
 * Stores one log object as JSON in LOGS, together with its simple class name, a short text and a
 * state number taken from it when it is a LogRepository.LogItem. Old rows are then pruned in the
 * same transaction.
 */
package ru.dalmenix.search2.dao;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

public final class LogInsertTask implements DatabaseManager.DatabaseAction {
    public final Object object;
    public final LogRepository repository;
    public final Class<?> clazz;

    public LogInsertTask(Object object, LogRepository repository, Class<?> clazz) {
        this.object = object;
        this.repository = repository;
        this.clazz = clazz;
    }

    @Override
    public void run(@NonNull DatabaseWrapper connection) {
        // Serialized before the transaction begins: a value Gson can't write then leaves no
        // transaction open on the shared database.
        String data = repository.getGson().toJson(object);
        connection.beginTransaction();
        try {

        String putDate = BaseDao.formatDateTime(DateTime.now());

        LogRepository.LogItem logItem = object instanceof LogRepository.LogItem ? (LogRepository.LogItem) object : null;

        // An object that is not a LogItem, or a null short text, is stored as an empty string.
        String shortData = logItem == null ? null : logItem.getShortData();
        if (shortData == null) {
            shortData = "";
        }

        String type = clazz.getSimpleName();

        LogRepository.LogItem item = object instanceof LogRepository.LogItem ? (LogRepository.LogItem) object : null;
        LogState logState = item == null ? null : item.getLogState();
        // State 0 covers three cases: no LogItem, no state, or the first LogState constant. The
        // stored value alone can't tell these apart.
        int state = logState == null ? 0 : logState.ordinal();

        connection.execute("INSERT OR REPLACE INTO LOGS(PUT_DATE, SHORT_DATA, DATA, LOG_TYPE, LOG_STATE) VALUES(?, ?, ?, ?, ?)",
                new String[]{putDate, shortData, data, type, String.valueOf(state)});

        // Keep only the logs of the last three days
        DateTime now = DateTime.now();
        now = now.plusDays(-3);
        // The cut-off is built with formatDateTime, whose fixed-width text orders like time, so
        // the string comparison drops rows older than exactly three days; the row just inserted is
        // never dropped.
        String dateTo = BaseDao.formatDateTime(now);
        connection.execute("DELETE FROM LOGS WHERE PUT_DATE < ?", new String[]{dateTo});

        connection.setSuccessful();
        } finally {
            // If setSuccessful was not reached, the insert and the prune are ended unmarked
            // together.
            connection.endTransaction();
        }
    }
}
