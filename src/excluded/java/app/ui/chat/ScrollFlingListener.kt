/*
 * Emits on flingTrigger whenever the float packed in the low 32 bits of velocity is nonzero, and
 * returns 0 so nothing is consumed.
 */
package app.ui.chat

import a3.a_2
import kotlinx.coroutines.flow.MutableSharedFlow

class ScrollFlingListener(private val flingTrigger: MutableSharedFlow<Unit>) : a_2 {
    override fun C0(source: Int, velocity: Long, duration: Long): Long {
        val velocityY = Float.fromBits((velocity and 0xffffffffL).toInt())

        if (velocityY != 0f) flingTrigger.tryEmit(Unit)

        return 0
    }
}
