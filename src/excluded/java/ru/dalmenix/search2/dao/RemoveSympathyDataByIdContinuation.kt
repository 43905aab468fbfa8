/*
 * Holds the resume state for a suspended removeSympathyDataById call. invokeSuspend stores the
 * delivered result, sets the highest bit of resumeState while keeping its other bits, and calls
 * removeSympathyDataById again, passing itself as the continuation.
 */
package ru.dalmenix.search2.dao

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class RemoveSympathyDataByIdContinuation(
    private val dao: FenbefenDao, completion: Continuation<*>?
) : ContinuationImpl(completion as Continuation<Any?>?) {
    var sympathyRef: Ref.ObjectRef<*>? = null
    var lastResult: Any? = null
    var resumeState: Int = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.lastResult = result
        this.resumeState = this.resumeState or Int.MIN_VALUE
        return dao.removeSympathyDataById(0L, this)
    }
}
