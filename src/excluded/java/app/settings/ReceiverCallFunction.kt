/*
 * A function reference whose call casts the bound receiver to ThemeSettingsFragment and runs its
 * handleBackPressed; a receiver of any other type makes the cast throw.
 */
package app.settings

import kotlin.jvm.internal.FunctionReferenceImpl

class ReceiverCallFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    /**
     * MAIN
     */

    override fun invoke() {
        (receiver as ThemeSettingsFragment).handleBackPressed()
    }
}
