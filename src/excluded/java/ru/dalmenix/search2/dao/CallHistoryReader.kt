/*
 * Reads every call history row newest first by PUT_DATE, deserializes its blob into history, and
 * publishes the entries paired with their profiles through result.element for the caller that
 * supplied the reference.
 */
package ru.dalmenix.search2.dao

import ru.dalmenix.search2.data.CallHistoryData
import ru.dalmenix.search2.data.CallHistoryWithProfileData
import kotlin.jvm.internal.Ref

class CallHistoryReader(
    private val result: Ref.ObjectRef<List<CallHistoryWithProfileData>>,
    private val history: ArrayList<CallHistoryData>,
    private val callHistoryDao: CallHistoryDao,
) : DatabaseManager.DatabaseAction {
    override fun run(db: DatabaseWrapper) {
        db.query(
            """
                SELECT DATA FROM CALL_HISTORY
                ORDER BY PUT_DATE DESC
                
            """.trimIndent(),
        ).use { cursor ->
            while (cursor.moveToNext()) {
                history += deserialize(cursor.getBlob(0))
            }
        }
        // There is one profile lookup per entry, made after the cursor is closed, and the list
        // keeps the cursor's newest-first order.
        result.element = history.map { CallHistoryWithProfileData(it, callHistoryDao.profilesDao.getProfile(it.profileId)) }
    }
}
