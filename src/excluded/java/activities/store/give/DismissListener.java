/*
 * When the popup window closes, drops the owning fragment's recyclerView reference by setting it
 * to null.
 */
package activities.store.give;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
    public final GiveGiftFragment owner;

    public DismissListener(GiveGiftFragment giftFragment) {
        this.owner = giftFragment;
    }

    @Override
    public final void onDismiss() {
        this.owner.recyclerView = null;
    }
}
