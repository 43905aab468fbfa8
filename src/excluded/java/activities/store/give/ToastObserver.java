/*
 * Shows each non-null string resource id emitted by LiveData as a toast in the owning fragment's
 * context.
 */
package activities.store.give;

import android.widget.Toast;

import androidx.lifecycle.Observer;


public final class ToastObserver implements Observer {
    public final GiveGiftFragment owner;

    public ToastObserver(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Integer num = (Integer) obj;
        if (num != null) {
            GiveGiftFragment giftFragment = this.owner;
            // Duration 0 is Toast.LENGTH_SHORT; requireContext throws if the fragment is not
            // attached.
            Toast.makeText(giftFragment.requireContext(), (int) num.intValue(), 0).show();
        }
    }
}
