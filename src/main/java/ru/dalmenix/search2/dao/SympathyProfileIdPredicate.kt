package ru.dalmenix.search2.dao

import kotlin.jvm.internal.Ref
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType

/**
 * Matches one profile's fenbefen; each match also stores its type in resultRef, so the last
 * match wins.
 */
class SympathyProfileIdPredicate(
    private val profileId: Long,
    private val resultRef: Ref.ObjectRef<SympathyType?>
) : Function1<SympathyData, Boolean> {
    public override fun invoke(data: SympathyData): Boolean {
        val id = data.profileData.id
        if (id == this.profileId) {
            resultRef.element = data.sympathyType
        }
        return id == this.profileId
    }
}
