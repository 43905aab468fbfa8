/*
 * Click listener that only dismisses the dialog it was built with; the clicked view is ignored.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final TaborAlertDialog dialog;

    public DismissClickListener(TaborAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
