package app.ui.chat

import android.view.View
import app.runtime.DisposableHandle
import views.ViewSupport

/**
 * Detaches the view's listener and callback by passing null for both.
 */
class ViewDisposer(val view: View) : DisposableHandle {
    override fun dispose() {
        ViewSupport.Impl.setListener(view, null)
        ViewSupport.setCallback(view, null)
    }
}
