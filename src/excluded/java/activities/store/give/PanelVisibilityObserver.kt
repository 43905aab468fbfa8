/*
 * Shows the gift fragment's progress widget for a true value and hides it for false or null.
 */
package activities.store.give

import androidx.lifecycle.Observer

class PanelVisibilityObserver(private val fragment: GiveGiftFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        fragment.binding.progressWidget.setVisible(value == true)
    }
}
