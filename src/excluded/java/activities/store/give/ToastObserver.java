package activities.store.give;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import ln.k_2;

public final class ToastObserver implements Observer {
    public final GiftFragment owner;

    public ToastObserver(GiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        k_2<Object>[] kPropertyArr = GiftFragment.delegatedProperties;
        // Null is skipped; otherwise the value is a string resource id shown as a short toast (0
        // is LENGTH_SHORT).
        if (num != null) {
            GiftFragment giftFragment = this.owner;
            Toast.makeText(giftFragment.requireContext(), (int) num.intValue(), 0).show();
        }
    }
}
