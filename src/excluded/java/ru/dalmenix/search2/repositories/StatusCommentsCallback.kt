/*
 * Handles the reply to a status comments request for one page of one profile. On success it stores
 * the status id and time on the profile, refreshes each commenter's profile from the comment and
 * builds the page rows. For page 0 it also merges in locally kept comments that are not in the
 * reply and are under two minutes old. It then rewrites that page in the status_comments table
 * within one transaction, swaps the page into the live list, stores the total count and reports
 * true. On failure it clears the throttle entry and the loading flag and reports false.
 */
package ru.dalmenix.search2.repositories

import androidx.lifecycle.u0_2
import org.joda.time.DateTime
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.StatusCommentsCommand
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.CounterType
import ru.dalmenix.search2.dao.StatusCommentData

class StatusCommentsCallback(
    val owner: StatusCommentsRepository,
    val profileId: Long,
    val profile: ProfileData,
    val command: StatusCommentsCommand,
    val page: Int,
    val callback: ((Boolean) -> Unit)?,
    val key: String
) : CoreTaborClient.BaseCallback() {
    override fun onSuccess() {
        // The loading flag is cleared before any storage work starts.
        owner.loadingStatesByProfile[profileId]?.l(false)
        val profiles = mutableListOf<ProfileData>()
        val comments = mutableListOf<StatusCommentData>()
        profile.apply {
            profileInfo.statusId = command.statusId
            profileInfo.statusTime = command.statusDateTime
        }
        owner.profilesDao.putProfile(profile)
        command.statusComments.forEach { statusComment ->
            val profileData = owner.profilesDao.getProfile(statusComment.profileId)
            profileData.apply {
                profileInfo.name = statusComment.userName
                profileInfo.avatar = statusComment.avatar
                profileInfo.age = statusComment.age
                profileInfo.country = statusComment.country
                profileInfo.city = statusComment.city
                profileInfo.onlineStatus = statusComment.onlineStatus
                profileInfo.gender = statusComment.gender
            }
            profiles += profileData
            comments += StatusCommentData(
                page = page,
                position = statusComment.position,
                profileData = profileData,
                id = statusComment.id,
                putDate = statusComment.putDate,
                text = statusComment.text
            )
        }
        // Only page 0 merges locally kept comments. These are pruned of ids the server now returns
        // and of comments put more than two minutes ago. The profile's entry is removed when
        // nothing remains.
        if (page == 0) {
            val stateComments = owner.commentsByProfile[profileId]
            if (stateComments != null) {
                val newIds = comments.map { it.id }.toSet()
                val time = DateTime.now().minusMinutes(2)
                stateComments.removeAll { it.id in newIds || it.putDate.isBefore(time) }
                if (stateComments.isEmpty()) {
                    owner.commentsByProfile.remove(profileId)
                } else {
                    // Locally kept comments go before the first page with negative positions
                    stateComments.forEachIndexed { index, statusComment ->
                        val position = index - stateComments.size
                        comments.add(index, statusComment.copy(page = 0, position = position))
                    }
                }
            }
        }
        owner.profilesDao.putProfiles(profiles)
        val statusCommentsDao = owner.statusCommentsDao
        // Locking the helper serializes writers that lock the same object. Deleting the page
        // before inserting leaves exactly the new rows for it, so comments the server no longer
        // returns disappear.
        synchronized(statusCommentsDao.databaseHelper) {
            val database = statusCommentsDao.databaseHelper.openDatabase()
            database.beginTransaction()
            database.execQuery(
                "DELETE FROM status_comments WHERE parent_profile_id = ? AND page = ?",
                arrayOf(profileId.toString(), page.toString())
            )
            comments.forEach { comment ->
                database.execQuery(
                    "\n                        INSERT OR REPLACE\n                          INTO status_comments(parent_profile_id, page, position, profile_id, id, put_date, text)\n                        VALUES (?, ?, ?, ?, ?, ?, ?)\n                    ",
                    arrayOf<Any?>(
                        profileId,
                        comment.page,
                        comment.position,
                        comment.profileData.id,
                        comment.id,
                        comment.putDate.millis,
                        comment.text
                    )
                )
            }
            // Marking success before ending the transaction commits the delete and all inserts
            // together.
            database.setTransactionSuccessful()
            database.endTransaction()
        }

        (owner.liveCommentsByProfile[profileId] as? u0_2<List<StatusCommentData>>)?.let { liveComments ->
            val replacePageNumber = page
            // The code edits a copy of the current value, never the posted list itself; a missing
            // value starts from an empty list.
            val nextComments = liveComments.e() as? MutableList<StatusCommentData>
            ArrayList(nextComments ?: ArrayList()).apply {
                // Only this page's rows are replaced, and the whole list is re-sorted so other
                // pages keep their rows in order.
                removeAll { it.page == replacePageNumber }
                addAll(comments)
                sortWith(ItemOrderComparator())
            }.also {
                liveComments.l(it)
            }
        }

        owner.countersDao.putCounter(CounterType.StatusCommentsCount, command.count)
        callback?.invoke(true)
    }

    override fun onFailure(error: TaborError) {
        // Clearing the throttle entry for the key lets the same request be made again after a
        // failure.
        owner.throttle.clearEntry(key)
        owner.loadingStatesByProfile[profileId]?.l(false)
        callback?.invoke(false)
    }
}
