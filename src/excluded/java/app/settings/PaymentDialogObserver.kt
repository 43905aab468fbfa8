/*
 * Each time the event fires, this opens the main screen through the fragment's profileRepository,
 * using the fragment's context.
 */
package app.settings

import androidx.lifecycle.Observer

class PaymentDialogObserver2(@JvmField val fragment: DeleteProfileFragment) : Observer<Void?> {
    /**
     * MAIN
     */

    override fun onChanged(void: Void?) {
        val transitionManager = fragment.profileRepository
        transitionManager.openMainScreen(fragment.requireContext())
    }
}
