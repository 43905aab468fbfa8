/*
 * Stores status comments for a parent profile in the status_comments table, grouped into pages
 * with a position inside each page. Every method locks on the DatabaseManager instance, so these
 * calls never interleave with each other, and the writes that touch several rows also run in one
 * transaction. replacePage swaps a whole page as fetched, insertComment pushes page 0 down to put
 * a new comment first, and getComment reads one row back with its author loaded from ProfileDao.
 */
package app.data

import org.joda.time.DateTime

internal class StatusCommentsDao(
    private val taborDatabase: DatabaseManager,
    private val profileDao: ProfileDao
) {
    /**
     * Removes every page of comments under the parent.
     */
    fun deleteByParent(parentProfileId: Long) {
        synchronized(taborDatabase) {
            taborDatabase.writableStore.execute(
                "DELETE FROM status_comments WHERE parent_profile_id = ?",
                arrayOf(parentProfileId.toString())
            )
        }
    }

    /**
     * Removes one comment. The positions of the others are left as they are, so a gap may remain
     * in its page.
     */
    fun deleteComment(parentProfileId: Long, id: Long) {
        synchronized(taborDatabase) {
            taborDatabase.writableStore.execute(
                "DELETE FROM status_comments " +
                        "WHERE parent_profile_id = ? AND id = ?",
                arrayOf(parentProfileId.toString(), id.toString())
            )
        }
    }

    /**
     * Clears the rows of the given page, then inserts the list, all in one transaction, so the
     * page is swapped as a unit.
     */
    fun replacePage(parentProfileId: Long, page: Int, commentData: List<StatusCommentData>) {
        synchronized(taborDatabase) {
            with(taborDatabase.writableStore) {
                beginTransaction()
                execute(
                    "DELETE FROM status_comments WHERE parent_profile_id = ? AND page = ?",
                    arrayOf(parentProfileId.toString(), page.toString())
                )
                val sqlInsert = """
                        INSERT OR REPLACE
                          INTO status_comments(parent_profile_id, page, position, profile_id, id, put_date, text)
                        VALUES (?, ?, ?, ?, ?, ?, ?)
                    """
                // Inserted rows take their page and position from each item, while the delete
                // above clears only the page argument.
                commentData.forEach {
                    execute(
                        sqlInsert,
                        arrayOf<Any>(
                            parentProfileId,
                            it.page,
                            it.position,
                            it.profileData.id,
                            it.id,
                            it.putDate.millis,
                            it.text
                        )
                    )
                }
                markSuccessful()
                endTransaction()
            }
        }
    }

    fun insertComment(parentProfileId: Long, data: StatusCommentData) {
        synchronized(taborDatabase) {
            with(taborDatabase.writableStore) {
                beginTransaction()
                // Комментарий встаёт первым на нулевой странице, остальные сдвигаются на одну позицию
                execute(
                    "UPDATE status_comments "
                            + "SET position = position + 1001 "
                            + "WHERE page = ? AND position >= ? AND parent_profile_id = ?",
                    arrayOf(
                        0L, 0L, parentProfileId
                    )
                )
                // The net shift is +1. Positions 0, 1, 2 become 1001, 1002, 1003 and then 1, 2, 3,
                // leaving 0 free. Passing through values above 1000 keeps each interim value off
                // positions that other rows still hold. This relies on page-0 positions staying
                // below 1001.
                execute(
                    "UPDATE status_comments "
                            + "SET position = position - 1000 "
                            + "WHERE page = ? AND position >= ? AND parent_profile_id = ?",
                    arrayOf(
                        0L, 1001L, parentProfileId
                    )
                )
                val sqlForInsert = """
                    INSERT OR REPLACE
                      INTO status_comments(parent_profile_id, page, position, profile_id, id, put_date, text)
                    VALUES (?, ?, ?, ?, ?, ?, ?)
                """
                // The new row is written at page 0, position 0, and INSERT OR REPLACE overwrites
                // any row it conflicts with.
                execute(
                    sqlForInsert,
                    arrayOf<Any>(
                        parentProfileId,
                        0,
                        0,
                        data.profileData.id,
                        data.id,
                        data.putDate.millis,
                        data.text
                    )
                )
                markSuccessful()
                endTransaction()
            }
        }
    }

    /**
     * Returns the first row for this id under the parent, or null when there is none. Column reads
     * follow the SELECT order, and the author profile comes from profileDao.
     */
    fun getComment(commentId: Long, parentProfileId: Long): StatusCommentData? {
        synchronized(taborDatabase) {
            taborDatabase.readableStore.query(
                "SELECT page, position, profile_id, id, put_date, text FROM status_comments " +
                        "WHERE parent_profile_id = ? AND id = ?",
                arrayOf(parentProfileId.toString(), commentId.toString())
            ).use {
                if (it.moveToFirst()) {
                    val page = it.getInt(0)
                    val position = it.getInt(1)
                    val profileId = it.getLong(2)
                    val profile = profileDao.loadProfile(profileId)
                    val commentId = it.getLong(3)
                    // put_date holds epoch milliseconds, as written from putDate.millis.
                    val putDate = DateTime(it.getLong(4))
                    val text = it.getString(5)
                    return StatusCommentData(
                        page, position, profile, commentId, putDate, text
                    )
                }
            }
        }
        return null
    }
}
