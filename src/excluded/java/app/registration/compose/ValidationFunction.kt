/*
 * Kind 0 applies a two-character check with an upper bound of 31, and kind 1 always returns 0.
 * Kind 2 forwards the argument to ec1, and any other kind forwards it to m91.
 */
package app.registration.compose

import yads.ec1
import yads.m91

class ValidationFunction(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val str = p1 as String
                if (str.length > 2)  {
                    false
                } else {
                    var result = true
                    if (str.length == 2 &&
                        (str.toIntOrNull() ?: 0) > 31) result = false
                    if (str == "00") result = false
                    return result
                }
            }
            1 -> {
                p1 as Int?
                0
            }
            2 -> ec1.a(p1)
            else -> m91.a(p1 as String)
        }
    }
}
