/*
 * Builds and sends a gift request when the send button is clicked. It reads the item, the message
 * and the privacy radios, and stops if there is no recipient. Otherwise it issues a
 * SendGiftCommand through the store repository's client, with a callback that wraps
 * SendGiftResultListener.
 */
package activities.store.give

import android.view.View
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.SendGiftCommand
import ru.dalmenix.search2.data.shop.ShopItemData
import ru.dalmenix.search2.repositories.GiftSendCallback

class SendGiftClickListener(val fragment:GiveGiftFragment,val item:ShopItemData?) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        // A null item throws here, before the recipient is checked.
        val shopItem = item!!
        val comment = fragment.binding.messageInput.text
        val privateGift = fragment.binding.privateRadio.isChecked
        val anonymous = fragment.binding.anonymousRadio.isChecked
        // Without a recipient, only an error message is posted and no request is made.
        if (viewModel.recipient == null) {
            viewModel.errorMessage.j(R.string.store_give_gift_no_recipient_selected)
            return
        }
        val repository = viewModel.storeRepository
        val recipientId = viewModel.recipient!!.id
        val resultListener = SendGiftResultListener(viewModel)
        // Marks the repository as busy before the request is sent
        repository.progressLive.l(true)
        val command = SendGiftCommand(shopItem.storeItemId, comment, recipientId, anonymous, privateGift)
        repository.client.request(repository, command, GiftSendCallback(repository, resultListener))
    }

}
