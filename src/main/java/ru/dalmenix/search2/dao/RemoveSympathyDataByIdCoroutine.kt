/*
 * Removes every entry for one profile from each sympathy type's collection in dao.fenbefenByType,
 * holding that map's lock for the whole pass. The predicate records the matched type in resultRef,
 * and types are visited in SympathyType.entries order, so a match in a later type overwrites an
 * earlier one.
 */
package ru.dalmenix.search2.dao

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.data.enums.SympathyType

class RemoveSympathyDataByIdCoroutine(
    private val dao: FenbefenDao,
    private val profileId: Long,
    private val resultRef: Ref.ObjectRef<SympathyType?>
) {

    object SympathyTypes {
        val allTypes = SympathyType.entries
    }

    fun run() {
        synchronized(dao.fenbefenByType) {
            for (type in SympathyTypes.allTypes) {
                val fenbefen = dao.fenbefenByType[type]
                // Types with no collection in the map are skipped.
                fenbefen?.removeAll(SympathyProfileIdPredicate(profileId, resultRef))
            }
        }
    }

}
