/*
 * Holds the state of a suspended ignoreProfile call. On each resume it stores the incoming result,
 * sets the sign bit of label while keeping its lower bits, and calls repository.ignoreProfile
 * again with itself.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.jvm.internal.ContinuationImpl

class IgnoreProfileContinuation(
    val repository: ProfilesRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var profileId: Long = 0
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Integer.MIN_VALUE
        return repository.ignoreProfile(0L, this)
    }
}
