/*
 * Carries a suspended requestUserActivation call across resumes, keeping the command, the last
 * result and the state label.
 */
package ru.dalmenix.search2.repositories

import kotlin.coroutines.jvm.internal.ContinuationImpl
import ru.dalmenix.search2.client.commands.UserActivationCommand

class UserActivationContinuation(
    val repository: RegistrationRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var command: UserActivationCommand? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Only the sign bit is set, so the state number survives: label 1 becomes 1 or
        // Integer.MIN_VALUE, which is -2147483647.
        label = label or Integer.MIN_VALUE
        return repository.requestUserActivation(this)
    }
}
