/*
 * Reads the call permissions of one list type and direction, newest PUT_DATE first, and pairs each
 * with its profile. It runs as a DatabaseAction: rows are deserialized into the caller's
 * permissions list, profiles are loaded through repository.dao, and the combined list is published
 * through resultRef for the caller to read after run returns.
 */
package ru.dalmenix.search2.dao

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.data.CallPermissionData
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType

class CallPermissionsReader(
    private val listType: CallPermissionsListType,
    private val directionType: CallPermissionsDirectionType,
    private val resultRef: Ref.ObjectRef<List<CallPermissionWithProfileData?>?>,
    private val permissions: ArrayList<CallPermissionData>,
    private val repository: CommentsRepository
) : DatabaseManager.DatabaseAction {
    public override fun run(wrapper: DatabaseWrapper) {
        // TYPE and DIR are compared with enum ordinals, so this query depends on the order of
        // constants in both enums.
        wrapper.query(
            """
                SELECT DATA FROM CALL_PERMISSIONS
                                WHERE TYPE = ? AND DIR = ?
                                ORDER BY PUT_DATE DESC
                                ${""}
                """.trimIndent(),
            arrayOf<String>(
                listType.ordinal.toString(),
                directionType.ordinal.toString()
            )
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Rows are appended, so any entries already in permissions stay in the list.
                permissions.add(deserialize(cursor.getBlob(0)))
            }
        }
        val result = ArrayList<CallPermissionWithProfileData>(permissions.size)
        // The loop pairs every entry in permissions, including any it held before this run, and
        // loads profiles one at a time after the cursor is closed.
        for (permission in permissions) {
            result.add(CallPermissionWithProfileData(permission, repository.dao.loadProfile(permission.profileId)))
        }
        // This is set only after every profile loads, so if the query or a load throws, resultRef
        // keeps its previous value.
        resultRef.element = result
    }
}
