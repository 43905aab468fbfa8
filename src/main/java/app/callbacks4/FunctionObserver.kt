/*
 * Wraps a lambda as a LiveData Observer that passes each value to it. Equality and hash code
 * follow the wrapped function, so two wrappers of the same lambda count as equal.
 */
package app.callbacks4

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>,
    FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // Only an Observer that is also a FunctionAdapter can be equal, and only when both wrap
        // the same function.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
