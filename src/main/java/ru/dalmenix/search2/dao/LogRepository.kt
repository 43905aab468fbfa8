/*
 * Stores log entries of any class as JSON through one shared Gson and reads them back by class for
 * the developer console. Inserts run on a supervised IO scope under the database's writable lock,
 * then emit on logFlow. A main-scope collector debounces these emissions into one
 * InvalidateLogsCoroutine run.
 */
package ru.dalmenix.search2.dao

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import ru.dalmenix.search2.common.PagedSource
import ru.dalmenix.search2.dao.data.HttpRequestLog
import ru.dalmenix.search2.dao.data.UncaughtExceptionLog
import ru.dalmenix.search2.data.log.CloudMessagingTokenLog

class LogRepository(databaseManager: DatabaseManager) : BaseDao(databaseManager) {
    private val scope = MainScope()
    /**
     * SupervisorJob keeps one failing insert from cancelling the other inserts running in this
     * scope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val gson: Gson

    val pendingLogs = mutableListOf<PagedSource>()
    private val logFlow = MutableSharedFlow<Unit>()

    init {
        gson = GsonBuilder().run {
            serializeNulls()
            // A DateTime (the uncaught exception's time) is kept as its millis, so that the
            // console's lists can read the entry back.
            registerTypeAdapter(DateTime::class.java, JsonSerializer<DateTime> { src, _, _ -> JsonPrimitive(src.millis) })
            // Reverses the serializer above: the stored long millis becomes a DateTime again.
            registerTypeAdapter(DateTime::class.java, JsonDeserializer { json, _, _ -> DateTime(json.asLong) })
            create()
        }

        // Each construction replaces the companion's instance, so the last repository built is the
        // one exposed.
        instance = this
        scope.launch {
            // A new emission cancels the pending delayed refresh.
            logFlow.collectLatest {
                // With emissions at 0 ms and 600 ms, the first wait is dropped and a single
                // refresh starts near 1600 ms.
                delay(1000)
                // Launched as a child of scope rather than of the collectLatest block, so a later
                // emission cannot cancel a refresh that has already started.
                scope.launch { InvalidateLogsCoroutine(this@LogRepository).run() }
            }
        }
    }

    fun <T> insertLog(log: T, idClass: Class<T>) {
        ioScope.launch {
            database.runOnWritableLocked(LogInsertTask(log, this@LogRepository, idClass))
            // Emission happens on the main dispatcher, where the collector runs; the shared flow
            // has no buffer, so emit waits until the collector takes it.
            withContext(Dispatchers.Main) {
                logFlow.emit(Unit)
            }
        }
    }

    /**
     * The developer console's lists: every stored entry of that class, read back from its JSON.
     */
    fun getHttpRequestLogAll(): List<HttpRequestLog> = readLogs(HttpRequestLog::class.java)

    fun getUncaughtExceptionLogAll(): List<UncaughtExceptionLog> = readLogs(UncaughtExceptionLog::class.java)

    fun getCloudMessagingTokenLogAll(): List<CloudMessagingTokenLog> = readLogs(CloudMessagingTokenLog::class.java)

    private fun <T> readLogs(idClass: Class<T>): List<T> {
        val logs = mutableListOf<T>()
        // Rows are matched on the class's simple name, and each DATA string is parsed into that
        // class; use closes the cursor even if parsing throws.
        query("SELECT DATA FROM LOGS WHERE LOG_TYPE = ?", idClass.simpleName).use { c ->
            while (c.moveToNext()) {
                logs.add(gson.fromJson(c.getString(0), idClass))
            }
        }
        return logs
    }

    /**
     * Deletes the stored logs of every type, not only the HTTP ones.
     */
    fun clearHttpLogs() {
        execute("DELETE FROM LOGS")
    }

    interface LogItem {
        val shortData: String?
        val logState: LogState
    }

    inner class LogPagingSource : PagedSource() {
        override suspend fun count(): Int {
            TODO("Not yet implemented")
        }

        override suspend fun select(start: Int, count: Int): List<LogData>? {
            TODO("Not yet implemented")
        }
    }

    companion object {
        /**
         * Null until the first LogRepository is built; only the init block sets it.
         */
        var instance: LogRepository? = null
            private set
    }
}
