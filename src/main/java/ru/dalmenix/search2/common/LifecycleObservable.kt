/*
 * Keeps listeners and calls each active one from notify, in activation order. A listener bound to
 * a lifecycle owner is active only between ON_START and ON_STOP: its wrapper adds itself to, and
 * removes itself from, the shared active set. Stopped wrappers stay reachable through a weak set,
 * so removeObserver can still detach them. Listeners added without an owner stay active until
 * removed.
 */
package ru.dalmenix.search2.common

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import java.util.Collections
import java.util.WeakHashMap

class LifecycleObservable<Listener> : LifecycleObserver {
    /**
     * Insertion-ordered active set, shared by reference with every wrapper.
     */
    private val observerWrappers = LinkedHashSet<ObserverWrapper<Listener>>()

    /**
     * Wrappers registered on a lifecycle, kept weakly so they can be found while stopped.
     */
    private val lifecycleWrappers: MutableSet<ObserverWrapper<Listener>> =
        Collections.newSetFromMap(WeakHashMap<ObserverWrapper<Listener>, Boolean>())

    class ObserverWrapper<Listener>(
        val listener: Listener,
        private val observerWrappers: MutableSet<ObserverWrapper<Listener>>
    ) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            observerWrappers.add(this)
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            observerWrappers.remove(this)
        }
    }

    fun notify(func: (Listener) -> Unit) {
        // func must not add or remove observers on this instance, since the loop walks the live
        // set.
        for (observer in observerWrappers) {
            func(observer.listener)
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner, listener: Listener) {
        // Duplicates are skipped by listener equality; addObserver replays lifecycle events up to
        // the current state, so an already-started owner activates the wrapper at once.
        if (!observerWrappers.any { it.listener == listener }) {
            val wrapper = ObserverWrapper(listener, observerWrappers)
            lifecycleOwner.lifecycle.addObserver(wrapper)
            lifecycleWrappers.add(wrapper)
        }
    }

    fun removeObserver(lifecycleOwner: LifecycleOwner, listener: Listener) {
        // Looks in the active set first, then among stopped lifecycle wrappers.
        val wrapper = observerWrappers.firstOrNull { it.listener == listener }
            ?: lifecycleWrappers.firstOrNull { it.listener == listener }
        if (wrapper != null) {
            observerWrappers.remove(wrapper)
            lifecycleWrappers.remove(wrapper)
            lifecycleOwner.lifecycle.removeObserver(wrapper)
        }
    }

    /**
     * Touches only the active set; a lifecycle-bound wrapper stays attached and re-adds itself on
     * the next ON_START.
     */
    fun removeObserver(listener: Listener) {
        val wrapper = observerWrappers.firstOrNull { it.listener == listener }
        if (wrapper != null) {
            observerWrappers.remove(wrapper)
        }
    }

    /**
     * Without a lifecycle the wrapper is active immediately.
     */
    fun observe(listener: Listener) {
        if (!observerWrappers.any { it.listener == listener }) {
            val wrapper = ObserverWrapper(listener, observerWrappers)
            observerWrappers.add(wrapper)
        }
    }
}
