package app.gift4;

import android.view.View;
import app.dialog.AppAlertDialog;
import ln.k_2;

/**
 * Closes the held dialog on any click. The clicked view is not read.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final AppAlertDialog dialog;

    public DismissClickListener(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        k_2<Object>[] kPropertyArr = StoreFragment.propertyRefs;
        this.dialog.dismiss();
    }
}
