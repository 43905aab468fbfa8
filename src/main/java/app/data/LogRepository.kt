/*
 * Stores arbitrary objects as JSON rows in a LOGS table and serves them to paging through LogQuery
 * sources. log() inserts on an IO scope in one transaction that also prunes rows older than three
 * days, then emits on a shared flow. The init collector waits until that flow has been quiet for
 * one second and then invalidates every LogQuery registered since the previous invalidation. Each
 * LogQuery counts and loads rows whose type contains its filter text, newest first.
 */
package app.data

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import app.paging.CountingPagingSource
import ru.dalmenix.search2.dao.LogState

class LogRepository(private val taborDatabase: DatabaseManager) : BaseRepository(taborDatabase) {

    /**
     * Objects implementing this supply the short text and state stored with their row; other
     * objects get an empty short text and NORMAL.
     */
    interface Loggable {
        val logState: LogState?
        val shortData: String?
    }

    /**
     * State is rebuilt from the stored enum ordinal, so reordering LogState changes how existing
     * rows are read.
     */
    data class Log(
        val id: Long,
        private val gson: Gson,
        val dateTime: DateTime,
        val type: String,
        val state: LogState,
        val shortData: String,
        val rawData: String
    )

    private val scope = MainScope()
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val gson = GsonBuilder().setPrettyPrinting().create()

    /**
     * Query sources created since the last invalidation; each one adds itself here in its init
     * block.
     */
    private val logs = mutableListOf<LogQuery>()
    private val invalidations = MutableSharedFlow<Unit>()

    companion object {
        /**
         * Set by each constructor call, so getInstance returns the most recently built repository,
         * or null before any.
         */
        private var instance: LogRepository? = null
        fun getInstance() = instance
    }

    init {
        instance = this
        scope.launch {
            // Each new invalidation restarts the 1 second delay, so a burst of changes
            // (insert log, delete old logs) leads to a single refresh of the queries
            invalidations.collectLatest {
                // With collectLatest, a second emission 0.6 s after the first cancels this wait,
                // so the refresh happens 1 s after the last emission.
                delay(1000)
                invalidateLogQueries()
            }
        }
    }

    private fun invalidateLogQueries() {
        scope.launch {
            // Iterating a copy means a query created while the old ones are invalidated goes into
            // the emptied list and waits for the next refresh.
            val logsCopy = logs.toList()
            logs.clear()
            for (l in logsCopy) {
                l.invalidate()
            }
        }
    }

    private var logTypesFlow: MutableStateFlow<List<String>>? = null
    private fun loadLogTypes() {
        // Returns without any work while logTypesFlow is null.
        if (logTypesFlow == null) return
        ioScope.launch {
            val logTypes = mutableListOf<String>()
            taborDatabase.withWritable { db ->
                db.query("SELECT DISTINCT LOG_TYPE FROM LOGS", null).use { sc ->
                    while (sc.moveToNext()) {
                        val d = sc.getString(0)
                        logTypes.add(d)
                    }
                }
            }

            withContext(Dispatchers.Main) {
                logTypesFlow?.emit(logTypes)
            }
        }
    }

    /**
     * The whole object is stored as pretty-printed JSON under its simple class name, which
     * LogQuery later matches against.
     */
    fun <T : Any> log(log: T, aClass: Class<T>) {
        ioScope.launch {
            taborDatabase.withWritableSync { db ->
                db.beginTransaction()
                val date = DateTime.now()
                db.execute(
                    "INSERT OR REPLACE INTO LOGS(PUT_DATE, SHORT_DATA, DATA, LOG_TYPE, LOG_STATE) VALUES(?, ?, ?, ?, ?)", arrayOf(
                    dateTimeToString(date),
                    stringValue(if (log is Loggable) {
                        log.shortData ?: ""
                    } else {
                        ""
                    }),
                    stringValue(gson.toJson(log)),
                    stringValue(aClass.simpleName),
                    intToString(if (log is Loggable) {
                        (log.logState ?: LogState.NORMAL).ordinal
                    } else {
                        LogState.NORMAL.ordinal
                    }))
                )

                // A log written at noon on day 10 removes rows put before noon on day 7, inside
                // the same transaction as the insert.
                db.execute(
                    "DELETE FROM LOGS WHERE PUT_DATE < ?",
                    arrayOf(dateTimeToString(DateTime.now().plusDays(-3)))
                )

                db.markSuccessful()
                db.endTransaction()
            }

            withContext(Dispatchers.Main) {
                // The invalidation is only signalled after the transaction has ended, so a refresh
                // can see the new row.
                invalidations.emit(Unit)
            }
        }
        loadLogTypes()
    }

    inner class LogQuery(private val type: String) : CountingPagingSource<Log>() {
        init {
            logs.add(this)
        }

        override suspend fun countItems(): Int {
            var count = 0
            val lock = taborDatabase
            withContext(ioScope.coroutineContext) {
                // Locking on the database object serialises this query with any other code that
                // synchronises on the same manager.
                synchronized(lock) {
                    taborDatabase.withWritable { db ->
                        db.query(
                            """
                            SELECT COUNT(*) FROM LOGS
                            WHERE LOG_TYPE LIKE ?
                        """.trimIndent(), arrayOf("%$type%")
                        ).use { sc ->
                            if (sc.moveToNext()) {
                                // Stays 0 when the cursor has no row.
                                count =
                                    sc.getInt(0)
                            }
                        }
                    }
                }
            }
            return count
        }

        /**
         * Rows come newest first, so limit 20 with offset 40 returns the 41st to 60th most recent
         * matching rows.
         */
        override suspend fun loadRange(limit: Int, offset: Int): List<Log> {
            val entries = mutableListOf<Log>()
            val lock = taborDatabase
            withContext(ioScope.coroutineContext) {
                synchronized(lock) {
                    taborDatabase.withWritable { db ->
                        db.query(
                            """
                            SELECT ID, PUT_DATE, LOG_TYPE, LOG_STATE, SHORT_DATA, DATA FROM LOGS
                            WHERE LOG_TYPE LIKE ?
                            ORDER BY PUT_DATE DESC
                            LIMIT ?
                            OFFSET ?
                        """.trimIndent(), arrayOf("%$type%", intToString(limit), intToString(offset))
                        ).use { sc ->
                            while (sc.moveToNext()) {
                                entries.add(sc.readEntry())
                            }
                        }
                    }
                }
            }
            return entries
        }

        /**
         * Column indexes follow the SELECT order in loadRange: ID, PUT_DATE, LOG_TYPE, LOG_STATE,
         * SHORT_DATA, DATA.
         */
        private fun SafeCursor.readEntry(): Log {
            return Log(
                id = getLong(0),
                gson = gson,
                dateTime = readDateTime2(this, 1),
                type = getString(2),
                state = LogState.values().getOrNull(getInt(3))
                    ?: LogState.NORMAL,
                shortData = getString(4),
                rawData = getString(5)
            )
        }
    }

}
