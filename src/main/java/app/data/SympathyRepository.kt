/*
 * Keeps sympathies in memory as one sorted list per type and hands out paging sources that read
 * slices of those lists. Every list read or write locks on the map. Each mutating method changes
 * lists under that lock, then invalidates the live pagers of the affected types outside it so they
 * reload. Pagers are inner objects that read the repository's map directly.
 */
package app.data

import app.paging.CountingPagingSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.utils.utils.SharedDataService

/**
 * Хранит симпатии в памяти, сгруппированные по типу, и выдаёт по ним пейджеры.
 */
class SympathyRepository(
    private val sharedData: SharedDataService,
) {
    /**
     * A list exists for every SympathyType entry from the start, so lookups by type do not miss.
     * The map object also serves as the lock for all list access.
     */
    private val fenbefenByType: Map<SympathyType, MutableList<SympathyData>> =
        SympathyType.entries.associateWith { mutableListOf<SympathyData>() }
    private val pagers: MutableList<SympathyPager> = mutableListOf()

    private fun invalidateByType(type: SympathyType) {
        // Iterates over a copy so the pager list can change during the loop. Pagers that are
        // already invalid are skipped, so each is invalidated at most once here.
        ArrayList(pagers).forEach {
            if (it.type == type && !it.invalid) it.invalidate()
        }
    }

    fun createPager(type: SympathyType): SympathyPager {
        val pager = SympathyPager(type)
        // Drops pagers that were invalidated earlier, so the list holds live pagers plus any
        // invalidated since the last creation.
        pagers.removeAll { it.invalid }
        pagers.add(pager)
        return pager
    }

    suspend fun addSympathy(sympathyData: SympathyData) {
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                // Drops any stored entry at the same page and position, or with the same profile
                // id. For example, a new entry (page 1, position 3, id 9) replaces a stored (page
                // 1, position 3, id 7).
                fenbefenByType[sympathyData.sympathyType]
                    ?.removeAll { it.isSameSlotOrProfile(sympathyData) }
                fenbefenByType[sympathyData.sympathyType]?.add(sympathyData)
                // Orders by page, then position. The sort is stable, so ties keep their insertion
                // order.
                fenbefenByType[sympathyData.sympathyType]
                    ?.sortWith(PageSortComparator().then(PositionSortComparator()))
            }
        }
        invalidateByType(sympathyData.sympathyType)
    }

    suspend fun addFenbefen(fenbefen: List<SympathyData>) {
        val types = mutableSetOf<SympathyType>()
        val pages = mutableSetOf<Pair<SympathyType, Int>>()
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                fenbefen.forEach {
                    types.add(it.sympathyType)
                    pages.add(it.sympathyType to it.page)
                }
                // Clears whole pages that appear in the batch. A batch with any page-2 item drops
                // every stored page-2 entry of that type, including ones absent from the batch.
                pages.forEach { (type, page) ->
                    fenbefenByType[type]?.removeAll { it.page == page }
                }
                // Also drops stored entries whose profile id appears anywhere in the batch, but
                // only within the types the batch contains.
                types.forEach { type ->
                    fenbefenByType[type]?.removeAll { existing ->
                        fenbefen.any { it.profileData.id == existing.profileData.id }
                    }
                }
                // When a profile id repeats in the batch, only its first item is added.
                fenbefen.distinctBy { it.profileData.id }.forEach {
                    fenbefenByType[it.sympathyType]?.add(it)
                }
                types.forEach {
                    fenbefenByType[it]
                        ?.sortWith(BulkPageSortComparator().then(BulkPositionSortComparator()))
                }
            }
        }
        types.forEach { invalidateByType(it) }
    }

    /**
     * Returns the smallest position on that page, or 0 when it has none; for positions 5, 2 and 8
     * it returns 2.
     */
    suspend fun findMinPosition(type: SympathyType, page: Int): Int =
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                fenbefenByType[type]
                    ?.filter { it.page == page }
                    ?.minByOrNull { it.position }
                    ?.position
                    ?: 0
            }
        }

    /**
     * Not suspending, so the lock is taken on the caller's thread.
     */
    fun clearType(type: SympathyType) {
        synchronized(fenbefenByType) { fenbefenByType[type]?.clear() }
        invalidateByType(type)
    }

    /** Убирает симпатии профиля с указанным id из всех типов. */
    suspend fun removeProfile(profileId: Long) {
        val removedTypes = mutableSetOf<SympathyType>()
        withContext(Dispatchers.IO) {
            synchronized(fenbefenByType) {
                for (type in SympathyType.entries) {
                    fenbefenByType[type]?.removeAll {
                        if (it.profileData.id == profileId) {
                            // Collects the type of every removed entry; each such type's pagers
                            // are invalidated.
                            removedTypes.add(it.sympathyType)
                            true
                        } else {
                            false
                        }
                    }
                }
            }
        }
        removedTypes.forEach { invalidateByType(it) }
    }

    inner class SympathyPager(val type: SympathyType) : CountingPagingSource<SympathyData>() {
        /**
         * The total count is the current size of the list.
         */
        override suspend fun countItems(): Int = fenbefenByType[type]?.size ?: 0

        override suspend fun loadRange(limit: Int, offset: Int): List<SympathyData> =
            withContext(Dispatchers.IO) {
                synchronized(fenbefenByType) {
                    // The slice is clamped to the list size. With 10 items, offset 8 and limit 5
                    // it returns indices 8 and 9; an offset past the end yields an empty list.
                    fenbefenByType[type]?.copySlice(offset, offset + limit) ?: emptyList()
                }
            }
    }

    private fun SympathyData.isSameSlotOrProfile(other: SympathyData): Boolean =
        (other.position == position && other.page == page) || other.profileData.id == profileData.id

    private class PageSortComparator : Comparator<SympathyData> {
        override fun compare(o1: SympathyData, o2: SympathyData): Int = o1.page.compareTo(o2.page)
    }

    private class PositionSortComparator : Comparator<SympathyData> {
        override fun compare(o1: SympathyData, o2: SympathyData): Int = o1.position.compareTo(o2.position)
    }

    /**
     * Sorts the same way as the single-add comparators: ascending page, then position.
     */
    private class BulkPageSortComparator : Comparator<SympathyData> {
        override fun compare(o1: SympathyData, o2: SympathyData): Int = o1.page.compareTo(o2.page)
    }

    private class BulkPositionSortComparator : Comparator<SympathyData> {
        override fun compare(o1: SympathyData, o2: SympathyData): Int =
            o1.position.compareTo(o2.position)
    }
}
