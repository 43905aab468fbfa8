package signin

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Runs [action] once on this view, the first time [lifecycle] is resumed; a lifecycle destroyed
 * before that drops it.
 */
fun View.lifeCycle(lifecycle: Lifecycle, action: () -> Unit) {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_RESUME) {
                lifecycle.removeObserver(this)
                post { action() }
            } else if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycle.removeObserver(this)
            }
        }
    })
}
