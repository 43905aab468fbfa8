/*
 * One method that does nothing; @JvmStatic lets Java call NoOp.doNothing() directly.
 */
package util

import kotlin.jvm.JvmStatic

object NoOp {
    @JvmStatic
    fun doNothing() { }
}
