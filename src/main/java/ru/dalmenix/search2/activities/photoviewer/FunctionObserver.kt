/*
 * Wraps a function as a LiveData Observer. Equality and hashCode are delegated to the wrapped
 * function, so two wrappers around the same function count as one observer.
 */
package ru.dalmenix.search2.activities.photoviewer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T : Any?>(private val function: (T) -> Unit) :
    Observer<T?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T?) = function(value as T)

    override fun equals(other: Any?): Boolean = other is Observer<*> &&
            other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = getFunctionDelegate().hashCode()
}
