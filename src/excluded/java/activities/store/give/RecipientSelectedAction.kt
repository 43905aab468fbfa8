/*
 * Handles a profile picked in the recipient popup: hands it to the view model's selectedRecipient,
 * sets the change-recipient button text and dismisses the popup.
 */
package activities.store.give

import android.widget.PopupWindow
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData

class RecipientSelectedAction(val fragment:GiveGiftFragment,val popup:PopupWindow) : (ProfileData) -> Unit {
    override fun invoke(data: ProfileData) {
        fragment.viewModel.selectedRecipient.j(data)
        fragment.viewModel.recipientButtonText.j(R.string.store_give_gift_change_recipient)
        popup.dismiss()
    }

}
