/*
 * The repository holds three cached lists (groups, stickers, history) and a gender, all shared
 * through private update. reload reads the three tables into fresh lists. replaceStickers and
 * replaceGroups rewrite one table in a transaction while holding a lock on the database manager.
 * addToHistory persists a use and then moves that sticker to the front of the cached history. Each
 * path ends in update, the only place that re-sorts and publishes. postValue lets any thread do
 * the publishing.
 */
package app.data

import androidx.lifecycle.MutableLiveData
import org.joda.time.DateTime
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.StickerGroup
import ru.dalmenix.search2.data.enums.Gender

/**
 * Keeps sticker groups, stickers and the sticker usage history from the database
 * and publishes them sorted by recent use.
 */
class StickerRepository(private val taborDatabase: DatabaseManager) {
    /**
     * These are the last published lists, which update falls back to when an argument is omitted.
     */
    private var groups: List<StickerGroup> = listOf()

    private var stickers: List<StickerData> = listOf()

    private var history: List<StickerData> = listOf()

    /**
     * Picks the fixed group order used when history does not separate two groups; Unknown supplies
     * no order.
     */
    private var gender: Gender = Gender.Unknown
    val groupsLiveData = MutableLiveData<List<StickerGroup>>()
    val stickersLiveData = MutableLiveData<List<StickerData>>()
    val historyLiveData = MutableLiveData<List<StickerData>>()

    /**
     * Keeps one entry per sticker, newest first, the same order readHistory loads. Example:
     * history [A, B, C] plus B gives [B, A, C].
     */
    fun addToHistory(sticker: StickerData) {
        taborDatabase.withWritableSync { saveStickerToHistory(sticker, it) }
        val history = history.toMutableList()
        history.removeAll { it.isSameSticker(sticker) }
        history.add(0, sticker)
        update(history = history)
    }

    /**
     * Returns true only when the sticker table has rows; groups and history are still published
     * when it is empty.
     */
    fun reload(): Boolean {
        val groups = mutableListOf<StickerGroup>()
        val stickers = mutableListOf<StickerData>()
        val history = mutableListOf<StickerData>()
        taborDatabase.withWritable { readGroups(groups, it) }
        taborDatabase.withWritable { readStickers(stickers, it) }
        taborDatabase.withWritable { readHistory(history, it) }
        update(groups, stickers, history)
        return stickers.isNotEmpty();
    }

    /**
     * Replaces the whole table: the delete and all inserts share one transaction, and the cache is
     * updated under the same lock.
     */
    fun replaceStickers(stickerDatas: List<StickerData>) {
        synchronized(taborDatabase) {
            taborDatabase.getWritableStore().let { db ->
                db.beginTransaction()
                deleteAllStickers(db)
                stickerDatas.forEach { insertSticker(db, it) }
                db.markSuccessful()
                db.endTransaction()
            }
            update(stickers = stickerDatas)
        }
    }

    fun replaceGroups(stickerGroups: List<StickerGroup>) {
        synchronized(taborDatabase) {
            taborDatabase.getWritableStore().let { db ->
                db.beginTransaction()
                deleteAllGroups(db)
                stickerGroups.forEach { insertGroup(db, it) }
                db.markSuccessful()
                db.endTransaction()
            }
            update(groups = stickerGroups)
        }
    }

    /**
     * Re-sorts the cached lists with the new gender order without touching the database.
     */
    fun setGender(gender: Gender) {
        this.gender = gender
        update()
    }

    /**
     * Sorts the given (or current) groups and stickers by the given (or current) history
     * and publishes groups, stickers and history in that order.
     */
    private fun update(
            groups: List<StickerGroup>? = null,
            stickers: List<StickerData>? = null,
            history: List<StickerData>? = null
    ) {
        val groupList = groups ?: this.groups
        val stickerList = stickers ?: this.stickers
        val historyList = history ?: this.history
        // The primary key is the history position of the group's most recent sticker. Ties, such
        // as all unused groups at Int.MAX_VALUE, fall back to the gender order. Example: history
        // [(5, g2), (7, g1)] puts g2 before g1.
        this.groups = groupList.sortedWith(
                groupDataComparator(historyList).then(groupIdComparator(getGenderGroupIds()))
        )
        groupsLiveData.postValue(this.groups)
        // sortedWith is stable, so stickers never used keep their stored relative order after the
        // used ones.
        this.stickers = stickerList.sortedWith(stickerHistoryComparator(historyList))
        stickersLiveData.postValue(this.stickers)
        this.history = historyList
        historyLiveData.postValue(historyList)
    }

    /**
     * Deleting before inserting leaves a single history row for the sticker with a fresh
     * last_use_time.
     */
    private fun saveStickerToHistory(data: StickerData, batch: SqlTransaction) {
        batch.beginTransaction()
        deleteHistory(batch, data)
        insertHistory(batch, data)
        batch.markSuccessful()
        batch.endTransaction()
    }

    /**
     * A sticker is identified by id together with groupId, so equal ids in different groups are
     * different stickers.
     */
    private fun StickerData.isSameSticker(it: StickerData): Boolean =
            it.id == id && it.groupId == groupId

    private fun readStickers(list: MutableList<StickerData>, batch: SqlTransaction) =
            batch.query("SELECT id, group_id FROM sticker_datas", emptyArray())
                    .use {
                        while (it.moveToNext()) {
                            list.add(StickerData(it.getLong(0), it.getLong(1)))
                        }
                    }

    private fun readHistory(list: MutableList<StickerData>, batch: SqlTransaction) =
            batch.query("SELECT id, group_id FROM history_sticker_datas ORDER BY last_use_time DESC", emptyArray()).use {
                while (it.moveToNext()) {
                    list.add(StickerData(it.getLong(0), it.getLong(1)))
                }
            }

    private fun readGroups(list: MutableList<StickerGroup>, batch: SqlTransaction) =
            batch.query("SELECT id, name, available FROM sticker_groups", emptyArray())
                    .use {
                        while (it.moveToNext()) {
                            val id = it.getLong(0)
                            val name = it.getString(1)
                            // The column holds an integer where only 1 means available.
                            val available = it.getInt(2) == 1
                            list.add(StickerGroup(id, name, available))
                        }
                    }

    private fun insertHistory(db: SqlTransaction, stickerData: StickerData) {
        // last_use_time is the current time in epoch milliseconds, which readHistory sorts
        // descending.
        db.execute("INSERT INTO history_sticker_datas(id, group_id, last_use_time) VALUES(?, ?, ?)", with(
                stickerData
        ) { arrayOf(id, groupId, DateTime.now().millis) })
    }

    private fun insertSticker(db: SqlTransaction, stickerData: StickerData) {
        db.execute("INSERT INTO sticker_datas(id, group_id) VALUES(?, ?)", with(stickerData) {
            arrayOf(
                    id,
                    groupId
            )
        })
    }

    private fun insertGroup(db: SqlTransaction, stickerGroup: StickerGroup) {
        // The array is typed as Any explicitly because id, name and available have different
        // types.
        db.execute("INSERT INTO sticker_groups(id, name, available) VALUES(?, ?, ?)", with(stickerGroup) { arrayOf<Any>(id, name, available)})
    }

    private fun deleteHistory(db: SqlTransaction, stickerData: StickerData) {
        db.execute("DELETE FROM history_sticker_datas WHERE id = ? AND group_id = ?", with(
                stickerData
        ) { arrayOf(id, groupId) })
    }

    private fun deleteAllStickers(db: SqlTransaction) {
        db.execute("DELETE FROM sticker_datas", emptyArray())
    }

    private fun deleteAllGroups(db: SqlTransaction) {
        db.execute("DELETE FROM sticker_groups", emptyArray())
    }

    /**
     * The first matching index is the group's most recent use, because history is newest-first. A
     * missing group maps to Int.MAX_VALUE so it sorts last.
     */
    private fun groupDataComparator(history: List<StickerData>): (Comparator<StickerGroup>) =
            compareBy { group ->
                history
                        .indexOfFirst { data -> data.groupId == group.id }
                        .let { if (it == -1) Int.MAX_VALUE else it }
            }

    private fun stickerHistoryComparator(history: List<StickerData>): (Comparator<StickerData>) =
            compareBy { sticker ->
                history
                        .indexOfFirst { data -> data.groupId == sticker.groupId && data.id == sticker.id }
                        .let { if (it == -1) Int.MAX_VALUE else it }
            }

    /**
     * An empty ids array, as for Unknown, makes every group equal here, so the earlier ordering
     * and input order decide.
     */
    private fun groupIdComparator(ids: IntArray): (Comparator<StickerGroup>) =
            compareBy { group ->
                ids
                        .indexOfFirst { id -> id.toLong() == group.id }
                        .let { if (it == -1) Int.MAX_VALUE else it }
            }

    /**
     * Each array lists group ids in priority order; each value is widened to Long before it is
     * compared with group.id.
     */
    private fun getGenderGroupIds(): IntArray =
            when (gender) {
                Gender.Unknown -> intArrayOf()
                Gender.Male -> intArrayOf(18, 16, 14, 15, 1, 11, 13, 3, 7, 5, 8, 9, 10, 12, 6, 2, 4)
                Gender.Female -> intArrayOf(17, 16, 14, 15, 1, 10, 12, 2, 6, 4, 8, 9, 11, 13, 7, 3, 5)
            }
}
