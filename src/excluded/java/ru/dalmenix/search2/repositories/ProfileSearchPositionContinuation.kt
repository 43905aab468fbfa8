/*
 * Keeps the state of a suspended getProfileSearchPosition call. Each resume saves the result, sets
 * the sign bit of label and re-enters the repository method with this object.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.jvm.internal.ContinuationImpl
import ru.dalmenix.search2.client.commands.profiles.GetProfileSearchPositionCommand

class ProfileSearchPositionContinuation(
    val repository: ProfilesRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    /**
     * Because this is lateinit, reading command before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var command: GetProfileSearchPositionCommand
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Integer.MIN_VALUE
        return repository.getProfileSearchPosition(this)
    }
}
