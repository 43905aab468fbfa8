/*
 * The payload's class must match actionType, because each branch casts it directly and a mismatch
 * throws ClassCastException. Every branch returns right after its single action.
 */
package deleteprofile;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import services.ServicesBalanceAdapter;

/**
 * actionType 0 dismisses a DeleteProfileDialog payload; any other runs a services row's listener.
 */
public final class DialogActionClickListener implements View.OnClickListener {
    public final int actionType;
    public final Object payload;

    public DialogActionClickListener(int actionType, Object payload) {
        this.actionType = actionType;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int type = actionType;
        Object target = this.payload;
        switch (type) {
            case 0:
                {
                    DialogFragment dialog = (app.deleteprofile.DeleteProfileDialog) target;
                    dialog.dismiss();
                    return;
                }
            default:
                ((ServicesBalanceAdapter.ServiceItem) target).listener.onServiceItemClick();
                return;
        }
    }
}
