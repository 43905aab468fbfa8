/*
 * Passes true to the progress widget's setVisible only when the observed value is true; false and
 * null both pass false.
 */
package feeds

import androidx.lifecycle.Observer

class MenuVisibilityObserver(val fragment: SharePostFragment) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        val state = o as Boolean?
        fragment.binding.progressWidget.setVisible(state == true)
    }
}
