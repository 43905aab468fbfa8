/*
 * Bound function reference whose invoke casts its receiver to DialogViewModel and calls dismiss on
 * it.
 */
package app.dialog

class DismissActionThree(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.j_2(arity, boundReceiver, owner, name, signature, flags), () -> Unit {

    override fun invoke() {
        (receiver as DialogViewModel).dismiss()
    }
}
