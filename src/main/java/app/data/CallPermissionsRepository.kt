/*
 * Stores call permissions in the CALL_PERMISSIONS table as serialized blobs, filtered by list type
 * and direction, and serves them to paged lists with each row joined to its profile. Paging
 * sources read counts and pages through countPermissions and loadPermissions, and they enrol
 * themselves as weak references in a list the repository keeps. Each of the three writes (save,
 * delete by type, delete by profile) and every profile change reported by ProfileDao ends in
 * invalidatePagingSources. That call invalidates live sources and drops collected ones so that
 * lists reload. The list is read and changed only inside coroutines launched on the main scope.
 */
package app.data

import app.paging.CountingPagingSource
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.CallPermissionData
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType

/**
 * Хранилище разрешений на звонки
 */
class CallPermissionsRepository(
    private val taborDatabase: DatabaseManager,
    private val profilesDao: ProfileDao
) {

    /**
     * Scope on the main dispatcher. Both enrolment of paging sources and invalidation launch here,
     * so pagingSources is changed from one thread.
     */
    private val scope = MainScope()

    /**
     * Weak references let a paging source that nothing else holds be collected. A cleared entry is
     * removed on the next invalidation sweep.
     */
    private var pagingSources: MutableList<WeakReference<PermissionsPagingSource>> = ArrayList()

    init {
        // Rows are joined with profile data at read time, so a change to any profile invalidates
        // every list, whatever profile it concerns.
        profilesDao.addListener { _, _ -> invalidatePagingSources() }
    }

    /**
     * Counts rows matching both filters, each passed as the enum ordinal in text form. The lambda
     * stores the result in count, which stays 0 when the cursor yields no row.
     */
    private fun countPermissions(
        listType: CallPermissionsListType,
        directionType: CallPermissionsDirectionType
    ): Int {
        var count = 0
        taborDatabase.withWritable { db ->
            val arguments = arrayOf(listType.ordinal.toString(), directionType.ordinal.toString())
            db.query("SELECT COUNT(*) FROM CALL_PERMISSIONS WHERE TYPE = ? AND DIR = ?", arguments).use {
                count = if (it.moveToNext()) it.getInt(0)
                else 0
            }
        }
        return count
    }

    /**
     * Builds one page, newest first by PUT_DATE, using the same two filters as countPermissions so
     * that counts and pages agree.
     */
    fun loadPermissions(
        listType: CallPermissionsListType,
        directionType: CallPermissionsDirectionType,
        limit: Int = 0,
        offset: Int = 0
    ): List<CallPermissionWithProfileData> {
        var result = emptyList<CallPermissionWithProfileData>()
        val permissions = ArrayList<CallPermissionData>()
        taborDatabase.withWritable { db ->
            val limitOffset = if (limit != 0) "LIMIT $limit OFFSET $offset" else ""
            val query =
                """
                SELECT DATA FROM CALL_PERMISSIONS
                                WHERE TYPE = ? AND DIR = ?
                                ORDER BY PUT_DATE DESC
                                $limitOffset
                """.trimIndent()
            val arguments = arrayOf(listType.ordinal.toString(), directionType.ordinal.toString())
            db.query(query, arguments).use {
                while (it.moveToNext()) {
                    permissions.add(BaseRepository.deserialize<CallPermissionData>(it.getBlob(0)))
                }
            }
            // Each deserialized permission is paired with its profile through profilesDao, one
            // lookup per row.
            result = permissions.map {
                CallPermissionWithProfileData(it, profilesDao.loadProfile(it.profileId))
            }
        }
        return result
    }

    /**
     * Removes every row of one list type for both directions, then invalidates the sources.
     */
    suspend fun deleteByType(listType: CallPermissionsListType) {
        withContext(Dispatchers.IO) {
            taborDatabase.withWritableSync {
                it.execute("DELETE FROM CALL_PERMISSIONS WHERE TYPE = ?", arrayOf(listType.ordinal.toString()))
            }
            invalidatePagingSources()
        }
    }

    suspend fun savePermissions(permissions: List<CallPermissionData>) {
        withContext(Dispatchers.IO) {
            taborDatabase.withWritableSync {
                val sql =
                    """
                    INSERT OR REPLACE INTO CALL_PERMISSIONS(ID, PUT_DATE, TYPE, DIR, DATA, PROFILE_ID) 
                    VALUES(?, ?, ?, ?, ?, ?)
                    """.trimIndent()
                // All rows of the batch go into one transaction and commit together once
                // markSuccessful is reached.
                it.beginTransaction()
                permissions.forEach {
                    // TYPE and DIR are written as enum ordinals, the values the queries filter on,
                    // so reordering enum constants would change which stored rows match. INSERT OR
                    // REPLACE replaces a conflicting row instead of failing.
                    taborDatabase.writableStore.execute(
                        sql,
                        arrayOf<Any>(
                            it.id,
                            it.dateTime.millis,
                            it.listType.ordinal,
                            it.directionType.ordinal,
                            BaseRepository.serialize(it),
                            it.profileId
                        )
                    )
                }
                it.markSuccessful()
                it.endTransaction()
            }
        }
        // Invalidates after the IO block returns, so sources reload only once the rows are written.
        invalidatePagingSources()
    }

    /**
     * Removes this profile's permissions across all list types and directions.
     */
    suspend fun deleteByProfile(profileId: Long) {
        withContext(Dispatchers.IO) {
            taborDatabase.withWritableSync {
                taborDatabase.writableStore.execute(
                    """
                    DELETE FROM CALL_PERMISSIONS 
                    WHERE PROFILE_ID = ?
                    """.trimIndent(),
                    arrayOf<Any>(profileId)
                )
            }
        }
        invalidatePagingSources()
    }

    /**
     * Returns at once. The sweep runs later on the main scope, invalidating each live source and
     * removing entries whose source was collected.
     */
    private fun invalidatePagingSources() {
        // On the main scope, as sources are added there, so pruning never overlaps an addition.
        scope.launch {
            val iterator = pagingSources.iterator()
            while (iterator.hasNext()) {
                val pagingSource = iterator.next().get()
                if (pagingSource != null) {
                    pagingSource.invalidate()
                } else {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * All three lateinit properties must be set before the first load, since reading an unset one
     * throws UninitializedPropertyAccessException.
     */
    class PermissionsPagingSource : CountingPagingSource<CallPermissionWithProfileData>() {
        lateinit var permissionsListType: CallPermissionsListType
        lateinit var directionType: CallPermissionsDirectionType
        lateinit var repository: CallPermissionsRepository

        override suspend fun countItems(): Int {
            // Every load starts here, once repository is set, so the source is listed by its
            // first load and saves, deletes and profile changes then invalidate it.
            repository.scope.launch {
                // The identity check keeps a source listed only once, even though countItems runs
                // on every load.
                if (repository.pagingSources.none { it.get() === this@PermissionsPagingSource }) {
                    repository.pagingSources.add(WeakReference(this@PermissionsPagingSource))
                }
            }
            // Counts by both list type and direction, matching the filter used by loadRange.
            return repository.countPermissions(permissionsListType, directionType)
        }

        override suspend fun loadRange(
            limit: Int,
            offset: Int
        ): List<CallPermissionWithProfileData> {
            // Passes the pager's limit and offset straight through to loadPermissions.
            return repository.loadPermissions(permissionsListType, directionType, limit, offset)
        }
    }
}
