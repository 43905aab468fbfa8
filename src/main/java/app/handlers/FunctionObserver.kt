/*
 * Adapts a function to a LiveData Observer. Equality and hash code follow the wrapped function, so
 * two wrappers of equal functions match, for example in removeObserver.
 */
package app.handlers

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps VelsaVikFunction or BadgeOrTextFunction, both (Any?) -> Any?.
class FunctionObserver(val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(a: Any?) {
        function(a)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> = function
}
