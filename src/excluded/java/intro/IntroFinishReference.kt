/*
 * Function reference that, when invoked with no arguments, calls finish on the IntroFragment held
 * as its receiver.
 */
package intro

import kotlin.jvm.internal.FunctionReferenceImpl

class IntroFinishReference(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, ownerClass, name, signature, flags), Function0<Unit> {

    override fun invoke() {
        (receiver as IntroFragment).finish()
    }
}
