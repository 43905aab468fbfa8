/*
 * A click listener whose actionType picks the action for payload. With 0 it dismisses payload as a
 * DeleteProfileDialog. Any other value treats payload as a ShortContentViewHolder whose player may
 * be paused and overlaid.
 */
package deleteprofile;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import app.ui.player.ShortContentViewHolder;

public final class DialogDismissOrHideListener implements View.OnClickListener {
    public final int actionType;
    public final Object payload;

    public DialogDismissOrHideListener(int actionType, Object payload) {
        this.actionType = actionType;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = actionType;
        Object target = payload;
        // payload's runtime type must match the chosen branch, or the cast throws
        // ClassCastException.
        switch (type) {
            case 0:
                {
                    DialogFragment dialog = (DeleteProfileDialog) target;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    ShortContentViewHolder holder = (ShortContentViewHolder) target;
                    hl.f_2 playerHelper = holder.playerHelper;
                    // Only when the holder's playerHelper exists and playerHelper.b() is true does
                    // it call d() and set pausedOverlay to 0, which is View.VISIBLE.
                    if (playerHelper != null && playerHelper.b()) {
                        playerHelper.d();
                        holder.pausedOverlay.setVisibility(0);
                    }
                    return;
                }
        }
    }
}
