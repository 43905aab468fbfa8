/*
 * Adds three placeholder items to a lazy list, each showing VipItemSkeletonBlock with its index
 * from 0 to 2.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.foundation.lazy.LazyListScope

/**
 * As a function object, it can be passed wherever a LazyListScope content lambda is expected.
 */
internal object VipItemsSkeletonContent : (LazyListScope) -> Unit {

    override fun invoke(listScope: LazyListScope) {
        repeat(3) { index ->
            listScope.item {
                VipItemSkeletonBlock(index)
            }
        }
    }
}
