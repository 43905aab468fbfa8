/*
 * A property reference whose get returns the current value of the Animatable held as its receiver;
 * the constructor arguments pass straight to the base class.
 */
package app.ui.chat

import androidx.compose.animation.core.Animatable

internal class StateValueReference(
    owner: Any?,
    ownerClass: Class<*>?,
    name: String,
    signature: String,
    tag: Int,
) : kotlin.jvm.internal.v_2(
    owner,
    ownerClass,
    name,
    signature,
    tag,
) {
    override fun get(): Any? {
        return (receiver as Animatable<*, *>).value
    }
}
