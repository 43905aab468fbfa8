/*
 * As a no-argument function, kind 0 passes the click listener and view to bt0.a, and any other
 * kind sends both values to hc3.a.
 */
package app.adapters

import android.view.View
import yads.bt0
import yads.hc3
import yads.xc3

class ClickBindFunction0(val kind: Int, val first: Any, val second: Any) :
    Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> bt0.a(first as View.OnClickListener, second as View)
        else -> hc3.a(first as kotlin.jvm.internal.z_2, second as xc3)
    }
}
