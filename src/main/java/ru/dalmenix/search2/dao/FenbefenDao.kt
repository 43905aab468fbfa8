/*
 * Keeps an in-memory cache of SympathyData with one list per SympathyType, each kept sorted by
 * page and then position. Every write runs on the IO dispatcher while holding the lock on
 * fenbefenByType. Only after that lock is released are the paging sources of each touched type
 * invalidated. SympathyPagingSource serves its own type's list through countItems and loadRange.
 */
package ru.dalmenix.search2.dao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.paging.CountingPagingSource
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Dao for fenbefen data
 */
class FenbefenDao(
    service: SharedDataService,
) {
    /**
     * This is also the monitor that every write and loadRange synchronize on.
     */
    internal val fenbefenByType = LinkedHashMap<SympathyType, ArrayList<SympathyData>>()

    val pagingSources = ArrayList<SympathyPagingSource>()

    init {
        for (type in SympathyType.entries) {
            fenbefenByType[type] = ArrayList()
        }
    }

    /**
     * Inserts SympathyData into cache
     */
    suspend fun insertSympathyData(data: SympathyData) {
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                // Replaces by profile id within this type's bucket only: inserting profile 7 again
                // drops its old entry here, while entries for 7 under other types stay.
                fenbefenByType[data.sympathyType]?.removeAll { it.profileData.id == data.profileData.id }
                fenbefenByType[data.sympathyType]?.add(data)
                fenbefenByType[data.sympathyType]?.sortWith(compareBy({ it.page }, { it.position }))
            }
        }
        invalidateSources(data.sympathyType)
    }

    /**
     * Inserts list of SympathyData into cache
     */
    suspend fun insertSympathyDataList(list: List<SympathyData>) {
        val updatedBuckets = LinkedHashSet<SympathyType>()
        val updatedPages = LinkedHashSet<Pair<SympathyType, Int>>()
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                list.forEach {
                    updatedBuckets += it.sympathyType
                    updatedPages += Pair(it.sympathyType, it.page)
                }

                // Each page named in the batch is cleared first, so a batch holding page 2 of type
                // A drops every old A entry on page 2.
                updatedPages.forEach { pair ->
                    fenbefenByType[pair.first]?.removeAll { it.page == pair.second }
                }
                // Then, in each touched bucket, any entry whose profile id appears anywhere in the
                // batch is removed, even if that batch item has another type.
                updatedBuckets.forEach { sympathyType ->
                    fenbefenByType[sympathyType]?.removeAll { data -> list.any { it.profileData.id == data.profileData.id } }
                }

                // Only the first batch item per profile id is added; a later item with the same
                // id, of any type, is dropped.
                list.distinctBy { it.profileData.id }.forEach {
                    fenbefenByType[it.sympathyType]?.add(it)
                }

                updatedBuckets.forEach { sympathyType ->
                    fenbefenByType[sympathyType]?.sortWith(compareBy({ it.page }, { it.position }))
                }
            }
        }

        updatedBuckets.forEach {
            invalidateSources(it)
        }
    }

    private fun invalidateSources(sympathyType: SympathyType) {
        // Iterates a snapshot, so changes to pagingSources during the loop do not disturb it.
        ArrayList(pagingSources).forEach {
            if (it.type == sympathyType && !it.invalid) {
                it.invalidate()
            }
        }
    }

    /**
     * Removes sympathy from cache by profile id
     */
    suspend fun deleteSympathy(profileId: Long) {
        // This is filled under the lock and read afterwards, so invalidation runs outside the lock.
        val removedTypes = mutableSetOf<SympathyType>()
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                for (key in fenbefenByType.keys) {
                    val list = fenbefenByType[key] ?: continue
                    val removed = list.removeAll { it.profileData.id == profileId }
                    if (removed) {
                        removedTypes.add(key)
                    }
                }
            }
        }
        removedTypes.forEach {
            invalidateSources(it)
        }
    }

    /**
     * Paging source for sympathy data
     */
    inner class SympathyPagingSource(val type: SympathyType) : CountingPagingSource<SympathyData>() {
        override suspend fun countItems(): Int {
            return fenbefenByType[type]?.size ?: 0
        }

        override suspend fun loadRange(limit: Int, offset: Int): List<SympathyData> {
            return withContext(Dispatchers.IO) {
                synchronized(fenbefenByType) {
                    val list = fenbefenByType[type] ?: return@withContext emptyList()
                    // Both ends are clamped to the size: with 10 items, offset 8 and limit 5 give
                    // items 8 and 9, and offset 12 gives none.
                    val fromIndex = minOf(list.size, offset)
                    val toIndex = minOf(list.size, offset + limit)
                    // The sublist is copied under the lock, so later writes to the bucket do not
                    // reach the returned list.
                    ArrayList(list.subList(fromIndex, toIndex))
                }
            }
        }
    }

    @GsonStored
    private class SearchHintsShownData {

        /**
         * The hash map which stores information about which fenbefen key about hints were shown for each user
         */
        var isShownMap: Map<Long, Boolean> = HashMap()

        var shownSteps: Map<Long, Int> = HashMap()
    }
}
