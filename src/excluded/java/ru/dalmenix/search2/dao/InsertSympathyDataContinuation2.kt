/*
 * Resumption state for a suspended FenbefenDao.insertSympathyData call. When resumed,
 * invokeSuspend records the result, sets the sign bit of label, and calls insertSympathyData again
 * with a null argument and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.dalmenix.search2.dao

import kotlin.coroutines.jvm.internal.ContinuationImpl
import ru.dalmenix.search2.data.SympathyData

// Resumes FenbefenDao.insertSympathyData; ContinuationImpl is internal to the standard library.
class InsertSympathyDataContinuation2(
    val dao: FenbefenDao,
    continuation: ContinuationImpl?
) : ContinuationImpl(continuation) {
    var sympathyData: SympathyData? = null
    var result: Any? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR-ing in Int.MIN_VALUE sets only the top bit, so the lower bits of label are kept. For
        // example, 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        return dao.insertSympathyData(null, this)
    }
}
