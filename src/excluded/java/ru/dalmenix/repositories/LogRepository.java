/*
 * Keeps serialized HTTP request logs and uncaught-exception logs in the LOGS table, each tagged
 * with a type string and a timestamp. Rows older than four hours are purged when the repository is
 * built and inside every insert or clear transaction, so the table holds a short rolling window.
 * Objects are stored as byte arrays by objectToByteArray and read back through objectFromByteArray
 * with a cast chosen by type. All access locks the shared taborDatabase object.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import ru.dalmenix.repositories.data.HttpRequestLog;
import ru.dalmenix.repositories.data.UncaughtExceptionLog;

public class LogRepository extends SqlRepository {
    /**
     * These strings are written into LOG_TYPE and used by the readers to split the two kinds of
     * log.
     */
    private static final String LOG_TYPE_HTTP = "LOG_TYPE_HTTP";
    private static final String LOG_TYPE_UNCAUGHT_EXCEPTION = "LOG_TYPE_UNCAUGHT_EXCEPTION";

    public LogRepository(TaborDatabase taborDatabase) {
        super(taborDatabase);
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            removeOlderLogs(transaction);
            transaction.close();
        }
    }

    /**
     * The cutoff is the current time minus four hours. At 14:00, every row with PUT_DATE before
     * 10:00 is deleted.
     */
    private void removeOlderLogs(Transaction transaction) {
        transaction.execQuery("DELETE FROM LOGS WHERE PUT_DATE < ?",
                param(DateTime.now().plusHours(-4)));
    }

    /**
     * The row's time comes from the log object, not the clock. An entry whose request time is
     * already older than four hours is removed by the purge in the same transaction.
     */
    public void insertHttpRequestLog(HttpRequestLog httpRequestLog) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("INSERT INTO LOGS(PUT_DATE, DATA, LOG_TYPE) VALUES(?, ?, ?)",
                    param(httpRequestLog.getRequestTime()), param(objectToByteArray(httpRequestLog)), param(LOG_TYPE_HTTP));
            removeOlderLogs(transaction);
            transaction.close();
        }
    }

    public void insertUncaughtException(UncaughtExceptionLog uncaughtExceptionLog) {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("INSERT INTO LOGS(PUT_DATE, DATA, LOG_TYPE) VALUES(?, ?, ?)",
                    param(uncaughtExceptionLog.getExceptionTime()), param(objectToByteArray(uncaughtExceptionLog)),
                    param(LOG_TYPE_UNCAUGHT_EXCEPTION));
            removeOlderLogs(transaction);
            transaction.close();
        }
    }

    /**
     * Rows come back in the order the database returns them. The cast assumes that every row
     * tagged with the HTTP type deserializes to HttpRequestLog.
     */
    public List<HttpRequestLog> getHttpRequestLogAll() {
        synchronized (taborDatabase) {
            TaborDatabaseCursor c = selectQuery("SELECT DATA FROM LOGS WHERE LOG_TYPE = ?", param(LOG_TYPE_HTTP));
            ArrayList<HttpRequestLog> logs = new ArrayList<HttpRequestLog>();
            while (c.moveToNext()) {
                logs.add((HttpRequestLog) objectFromByteArray(c.getBlob(0)));
            }
            c.close();
            return logs;
        }
    }

    public List<UncaughtExceptionLog> getUncaughtExceptionLogAll() {
        synchronized (taborDatabase) {
            TaborDatabaseCursor c = selectQuery("SELECT DATA FROM LOGS WHERE LOG_TYPE = ?", param(LOG_TYPE_UNCAUGHT_EXCEPTION));
            ArrayList<UncaughtExceptionLog> logs = new ArrayList<UncaughtExceptionLog>();
            while (c.moveToNext()) {
                logs.add((UncaughtExceptionLog) objectFromByteArray(c.getBlob(0)));
            }
            c.close();
            return logs;
        }
    }

    /**
     * Deletes every LOGS row of both types, not only HTTP logs. The purge that follows then finds
     * nothing left.
     */
    public void clearHttpLogs() {
        synchronized (taborDatabase) {
            Transaction transaction = beginTransaction();
            transaction.execQuery("DELETE FROM LOGS");
            removeOlderLogs(transaction);
            transaction.close();
        }
    }
}
