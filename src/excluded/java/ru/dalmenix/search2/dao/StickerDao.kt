/*
 * Keeps sticker groups, sticker data and extra sticker data in memory, sorted, and publishes each
 * list through its LiveData. Each replace method rewrites one database table inside a transaction
 * under the database lock, then passes the new list to updateStickers, which combines it with the
 * cached lists and re-sorts and republishes all three.
 */
package ru.dalmenix.search2.dao

import androidx.lifecycle.MutableLiveData
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.Gender

class StickerDao internal constructor(
    val database: DatabaseManager,
) {

    var stickerGroups = listOf<StickerGroup>()
        private set
    var stickerDatas = listOf<StickerData>()
        private set
    var extraStickerDatas = listOf<StickerData>()
        private set
    /**
     * Read only by updateStickers to choose the group priority order, so a change shows only after
     * the next update call.
     */
    var gender = Gender.Unknown

    val stickerGroupsLiveData = MutableLiveData<List<StickerGroup>>()
    val stickerDatasLiveData = MutableLiveData<List<StickerData>>()
    val extraStickerDatasLiveData = MutableLiveData<List<StickerData>>()

    /**
     * Replaces the whole sticker_datas table in one transaction, then refreshes the sorted caches
     * while still holding the lock.
     */
    fun replaceStickerDatas(stickerDatas: ArrayList<StickerData>) {
        synchronized(database) {
            database.openWritable().run {
                beginTransaction()
                execute("DELETE FROM sticker_datas", arrayOf<Any>())
                stickerDatas.forEach { data ->
                    execute(
                        "INSERT INTO sticker_datas(id, group_id) VALUES(?, ?)",
                        arrayOf(data.id, data.groupId)
                    )
                }
                setTransactionSuccessful()
                endTransaction()
            }
            updateStickers(datas = stickerDatas)
        }
    }

    fun replaceStickerGroups(stickerGroups: ArrayList<StickerGroup>) {
        synchronized(database) {
            database.openWritable().run {
                beginTransaction()
                execute("DELETE FROM sticker_groups", arrayOf<Any>())
                stickerGroups.forEach { group ->
                    execute(
                        "INSERT INTO sticker_groups(id, name, available) VALUES(?, ?, ?)",
                        arrayOf(group.id, group.name, group.available)
                    )
                }
                setTransactionSuccessful()
                endTransaction()
            }
            updateStickers(groups = stickerGroups)
        }
    }

    /**
     * A null argument keeps the cached list, so callers pass only what changed, yet every list is
     * republished.
     */
    fun updateStickers(
        groups: List<StickerGroup>? = null,
        datas: List<StickerData>? = null,
        extraDatas: List<StickerData>? = null,
    ) {
        val stickerGroups = groups ?: this.stickerGroups
        val stickerDatas = datas ?: this.stickerDatas
        val extraStickerDatas = extraDatas ?: this.extraStickerDatas

        // Unknown gender gives an empty priority array; Male and Female each list the same group
        // ids in a different order.
        val groupIdsPriority = when (gender) {
            Gender.Unknown -> arrayOf<Int>()
            Gender.Male -> arrayOf(18, 16, 14, 15, 1, 11, 13, 3, 7, 5, 8, 9, 10, 12, 6, 2, 4)
            Gender.Female -> arrayOf(17, 16, 14, 15, 1, 10, 12, 2, 6, 4, 8, 9, 11, 13, 7, 3, 5)
        }

        // Groups are ordered first by a comparator built from the extra data, with ties broken by
        // the gender priority order.
        this.stickerGroups = stickerGroups.sortedWith(
            StickerGroupComparator(extraStickerDatas).then(StickerGroupPriorityComparator(groupIdsPriority))
        )
        stickerGroupsLiveData.j(this.stickerGroups)
        this.stickerDatas = stickerDatas.sortedWith(StickerDataComparator(extraStickerDatas))
        stickerDatasLiveData.j(this.stickerDatas)
        // Extra data is stored as given, unsorted.
        this.extraStickerDatas = extraStickerDatas
        extraStickerDatasLiveData.j(this.extraStickerDatas)
    }
}
