/*
 * Shows the action button only when the observed value is true; false and null hide it.
 */
package app.errors

import androidx.lifecycle.v0_2

class ButtonVisibilityObserver(val owner : BoughtGiftsFragment) : v0_2<Boolean?> {
    override fun onChanged(value: Boolean?) {
        owner.binding.actionButton.setVisible(value == true)
    }
}
