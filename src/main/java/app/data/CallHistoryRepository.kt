/*
 * Stores call history entries as serialized blobs and serves them newest first, pairing each entry
 * with its profile from ProfileDao. Reads go through getCount and loadPage, which
 * CallHistoryPagingSource calls to count items and load ranges. Each paging source registers
 * itself by weak reference on the main scope. insertAll, clearHistory and any profile update then
 * invalidate every live source so paging reloads.
 */
package app.data

import app.paging.CountingPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.CallHistoryData
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import ru.dalmenix.search2.data.ProfileData
import java.lang.ref.WeakReference

class CallHistoryRepository(
        private val taborDatabase: DatabaseManager,
        private val profilesDao: ProfileDao,
) {
    /**
     * MainScope runs on the main dispatcher, so registration and invalidation touch pagingSources
     * on one thread, in launch order.
     */
    private val scope = MainScope()

    /**
     * Weak references let a discarded paging source be collected, and cleared entries are dropped
     * during the next invalidation.
     */
    private var pagingSources = mutableListOf<WeakReference<CallHistoryPagingSource>>()

    init {
        // A global listener is used because a page may show any profile, so an update to any
        // profile invalidates all sources.
        profilesDao.addListener(object : ProfileDao.ProfileListener {
            override fun onProfileUpdated(repository: ProfileDao, profile: ProfileData) {
                invalidatePagingSources()
            }
        })
    }

    fun getCount(): Int {
        var count = 0
        // The result leaves the lambda through the captured var, and it stays 0 if the cursor
        // returns no row.
        taborDatabase.withWritable { sqlTransaction -> count = countCalls(sqlTransaction) }
        return count
    }

    // A limit of 0 loads the whole history.
    fun loadPage(limit: Int = 0, offset: Int = 0): List<CallHistoryWithProfileData> {
        var callHistoryWithProfiles: List<CallHistoryWithProfileData> = emptyList()
        taborDatabase.withWritable { sqlTransaction ->
            callHistoryWithProfiles = queryPage(limit, offset, sqlTransaction)
        }
        return callHistoryWithProfiles
    }

    private fun countCalls(sqlTransaction: SqlTransaction): Int {
        var count = 0
        val cursor = sqlTransaction.query("SELECT COUNT(*) FROM CALL_HISTORY", arrayOf())
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0)
            }
        } finally {
            cursor.close()
        }
        return count
    }

    private fun queryPage(
            limit: Int,
            offset: Int,
            sqlTransaction: SqlTransaction
    ): List<CallHistoryWithProfileData> {
        // With limit 20 and offset 40 the arguments are "20" and "40", giving rows 41 to 60 by
        // newest PUT_DATE. A limit of 0 drops both the clause and its arguments, so the
        // placeholder and argument counts always match.
        val arguments = when {
            limit != 0 -> arrayOf(limit.toString(), offset.toString())
            else -> arrayOf()
        }

        val cursor = sqlTransaction.query(
                """
                SELECT DATA FROM CALL_HISTORY
                ORDER BY PUT_DATE DESC
                ${if (limit != 0) {
                    "LIMIT ? OFFSET ?"
                } else {
                    """"""
                }}
                """.trimIndent(),
                arguments)
        val callHistoryDataList = mutableListOf<CallHistoryData>()
        try {
            while (cursor.moveToNext()) {
                // Only the DATA column is read, and each blob is deserialized back into a whole
                // CallHistoryData.
                val callHistoryData = BaseRepository.deserialize<CallHistoryData>(cursor.getBlob(0))
                callHistoryDataList.add(callHistoryData)
            }
        } finally {
            cursor.close()
        }
        // Profiles are looked up only after the cursor is closed, with one loadProfile per row,
        // which ProfileDao answers from its cache once a profile is loaded.
        return callHistoryDataList.map { callHistoryData ->
            CallHistoryWithProfileData(callHistoryData, profilesDao.loadProfile(callHistoryData.profileId))
        }
    }

    suspend fun insertAll(callHistoryDataList: List<CallHistoryData>) {
        withContext(Dispatchers.IO) {
            taborDatabase.withWritableSync {
                it.beginTransaction()
                // INSERT OR IGNORE keeps the stored row when an ID already exists, so inserting
                // the same call again changes nothing. PUT_DATE takes the date in millis, which is
                // what orders the pages.
                for (callHistoryData in callHistoryDataList) {
                    taborDatabase.getWritableStore().execute(
                            """
                        INSERT OR IGNORE INTO CALL_HISTORY(ID, PUT_DATE, DATA) 
                        VALUES(?, ?, ?)
                        """.trimIndent(),
                            arrayOf<Any>(callHistoryData.id,
                            callHistoryData.dateTime.millis,
                            BaseRepository.serialize(callHistoryData))
                    )
                }
                // Success is marked before endTransaction so that the inserts take effect
                // together.
                it.markSuccessful()
                it.endTransaction()
            }
        }
        // Invalidation is launched only after the IO block returns, so sources reload after the
        // rows are written.
        invalidatePagingSources()
    }

    suspend fun clearHistory() {
        withContext(Dispatchers.IO) {
            taborDatabase.withWritableSync { sqlTransaction -> sqlTransaction.execute("DELETE FROM CALL_HISTORY", arrayOf()) }
            invalidatePagingSources()
        }
    }

    inner class CallHistoryPagingSource : CountingPagingSource<CallHistoryWithProfileData>() {
        init {
            // Registration is launched rather than done inline, so it runs on the main thread
            // after construction returns.
            scope.launch { pagingSources.add(WeakReference(this@CallHistoryPagingSource)) }
        }

        override suspend fun countItems(): Int {
            return this@CallHistoryRepository.getCount()
        }

        override suspend fun loadRange(limit: Int, offset: Int): List<CallHistoryWithProfileData> {
            return this@CallHistoryRepository.loadPage(limit, offset)
        }
    }

    /**
     * Invalidates live sources and prunes collected ones in one pass; removing through the
     * iterator avoids modifying the list while it is iterated.
     */
    private fun invalidatePagingSources() {
        scope.launch {
            val iterator = pagingSources.iterator()
            while (iterator.hasNext()) {
                val source = iterator.next().get()
                if (source != null) {
                    source.invalidate()
                } else {
                    iterator.remove()
                }
            }
        }
    }
}
