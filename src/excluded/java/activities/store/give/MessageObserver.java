/*
 * Shows a string resource id emitted by LiveData in the fragment's message box, making the
 * container visible and setting its text; null emissions leave the views unchanged.
 */
package activities.store.give;

import androidx.lifecycle.Observer;


public final class MessageObserver implements Observer {
    public final GiveGiftFragment owner;

    public MessageObserver(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            GiveGiftFragment giftFragment = this.owner;
            // 0 is View.VISIBLE; this observer never hides the container again.
            giftFragment.getBinding().messageContainer.setVisibility(0);
            giftFragment.getBinding().messageText.setText(giftFragment.getString(num.intValue()));
        }
    }
}
