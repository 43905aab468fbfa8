@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.profile.menu

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl
import profileinfo.CharacterInfo
import ru.dalmenix.search2.repositories.ProfilesRepository

/** Resumption state of apiUpdateProfile, keeping its locals across the two suspension points. */
class UpdateProfileContinuation(continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    /**
     * These fields default to null and zero until the function stores its locals into them before
     * suspending.
     */
    var repository: ProfilesRepository? = null
    var info: CharacterInfo? = null
    var profileId: Long = 0L
    var label: Int = 0
    var savedFlag: Int = 0
    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // the sign bit tells the function that it is being resumed
        this.flags = this.flags or Integer.MIN_VALUE
        // The null, zero and null arguments go unread on a resume, which the flag set above marks.
        val result = apiUpdateProfile(null, 0L, null, this)
        // The suspended marker is passed up unchanged. Any other value is returned wrapped in
        // Result.success.
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Result.success(result)
    }
}
