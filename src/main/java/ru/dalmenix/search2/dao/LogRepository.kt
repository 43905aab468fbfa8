package ru.dalmenix.search2.dao

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.common.PagedSource

class LogRepository(databaseManager: DatabaseManager) : BaseDao(databaseManager) {
    private val scope = MainScope()
    /**
     * SupervisorJob keeps one failed insert from cancelling the other inserts running in this
     * scope.
     */
    private val ioScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val gson: Gson

    val pendingLogs = mutableListOf<PagedSource>()
    private val logFlow = MutableSharedFlow<Unit>()

    init {
        gson = GsonBuilder().run {
            // Null fields are written out as JSON null instead of being left out.
            serializeNulls()
            create()
        }

        // Holds the most recently constructed repository; only this init block can assign it.
        instance = this
        scope.launch {
            // A new emission cancels the pending delayed refresh.
            logFlow.collectLatest {
                // A burst of inserts less than a second apart yields a single
                // InvalidateLogsCoroutine run, one second after the last signal.
                delay(1000)
                scope.launch { InvalidateLogsCoroutine(this@LogRepository) }
            }
        }
    }

    fun <T> insertLog(log: T, idClass: Class<T>) {
        ioScope.launch {
            database.runOnWritableLocked(LogInsertTask(log, this@LogRepository, idClass))
            // The refresh signal is emitted only after the write call has returned.
            withContext(Dispatchers.Main) {
                logFlow.emit(Unit)
            }
        }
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
        var instance: LogRepository? = null
            private set
    }
}
