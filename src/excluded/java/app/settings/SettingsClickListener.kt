/*
 * Opens the refill screen through the fragment's balanceService on any click. The clicked view is
 * ignored and null is passed.
 */
package app.settings

import android.view.View

class SettingsClickListener(
    private val fragment : UsernameSettingsFragment
): View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.balanceService.openRefill(fragment.requireActivity(), null)
    }
}
