/*
 * Returns the Clearable held by the composer. A new one is built from the application context and
 * stored with x only when X flags that context or G yields p1.o_2.a_2.a.
 */
package html

import android.content.Context
import ui.runtime.helpers.s0_2

object ApplicationContextHolder {
    fun rememberContextHolder(composer: p1.o_2): Clearable {
        val appContext = (composer.r(s0_2.b_5) as Context).applicationContext
        val contextChanged = composer.X(appContext)
        var holder = composer.G()
        if (contextChanged || holder === p1.o_2.a_2.a) {
            holder = Clearable(appContext)
            composer.x(holder)
        }
        return holder as Clearable
    }
}
