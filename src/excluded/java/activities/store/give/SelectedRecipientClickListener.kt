/*
 * On click, passes the current recipient's id to the view model's openProfileEvent; a null
 * recipient throws.
 */
package activities.store.give

import android.view.View

class SelectedRecipientClickListener(private val fragment: GiveGiftFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        with(fragment.viewModel) { openProfileEvent.j(recipient!!.id) }
    }
}
