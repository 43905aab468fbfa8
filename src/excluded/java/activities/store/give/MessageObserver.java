package activities.store.give;

import androidx.lifecycle.Observer;

import ln.k_2;

public final class MessageObserver implements Observer {
    public final GiftFragment owner;

    public MessageObserver(GiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        k_2<Object>[] kPropertyArr = GiftFragment.delegatedProperties;
        if (num != null) {
            GiftFragment giftFragment = this.owner;
            // The container is made visible (0 is View.VISIBLE) and is never hidden here; null
            // leaves it unchanged.
            giftFragment.getBinding().messageContainer.setVisibility(0);
            giftFragment.getBinding().messageText.setText(giftFragment.getString(num.intValue()));
        }
    }
}
