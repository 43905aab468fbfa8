/*
 * Keeps the view, runnable, lifecycle observer and layout listener together so that one dispose
 * call undoes all three registrations.
 */
package app.billing2

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.runtime.DisposableHandle

/**
 * При освобождении снимает с [View] колбэк, наблюдатель жизненного цикла и слушатель разметки
 */
class ViewLifecycleDisposable(
    val view: View,
    val callback: KeyboardCheckRunnable,
    val lifecycleOwner: LifecycleOwner,
    val lifecycleObserver: KeyboardLifecycleObserver,
    val layoutListener: KeyboardLayoutListener
) : DisposableHandle {

    override fun dispose() {
        view.removeCallbacks(callback)
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so the
        // listener is removed only while the observer is alive.
        if (view.viewTreeObserver.isAlive) view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
