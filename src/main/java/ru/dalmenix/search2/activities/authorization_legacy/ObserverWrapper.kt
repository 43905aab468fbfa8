/*
 * Adapts a one-argument function to an Observer. Equality and hash code use the wrapped function,
 * so wrappers around equal functions, or any FunctionAdapter observer with an equal delegate,
 * count as the same observer.
 */
package ru.dalmenix.search2.activities.authorization_legacy

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverWrapper(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate() = function

    override fun onChanged(value: Any?) = function.invoke(value)

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode() = getFunctionDelegate().hashCode()
}
