/*
 * Keeps a PoolingContainerListenerHolder in each View's tag, created on first access, and calls
 * the held listeners across a whole view tree, alongside small pointer id and index helpers.
 */
package pointer.input

import android.view.View
import l5.allViews
import ru.dalmenix.search.R
import s5.PoolingContainerListenerHolder

/** Notifies the listeners of this view and all its descendants, last registered first. */
fun View.releasePoolingContainer() {
    for (child in allViews) {
        // Looking up the holder also creates and stores an empty one on views that had none.
        val listeners = child.getPoolingContainerListenerHolder().a
        for (i in listeners.lastIndex downTo 0) {
            listeners[i].a()
        }
    }
}

fun pointerIdEquals(a: Long, b: Long) = a == b

fun View.getPoolingContainerListenerHolder() =
    getTag(R.id.pooling_container_listener_holder_tag) as
        PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder().also {
            setTag(R.id.pooling_container_listener_holder_tag, it)
        }

/**
 * Uses the first element, not the largest: [4, 9] gives 5, and an empty list gives 0.
 */
fun getNextIndex(indexes: List<Int>) = indexes.getOrNull(0)?.let { it + 1 } ?: 0

fun pointerIdToString(a: Long) = "PointerId(value=${a})"
