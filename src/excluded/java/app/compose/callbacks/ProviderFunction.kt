/*
 * Returns whatever target.f() returns, on every call.
 */
package app.compose.callbacks

import y.s1_2

class ProviderFunction(val target: s1_2) : Function0<Any?> {
    override fun invoke(): Any? {
        return target.f()
    }
}
