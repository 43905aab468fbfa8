/*
 * Click listener that dismisses the captured AppAlertDialog on every click, whichever view was
 * clicked.
 */
package app.gift4;

import android.view.View;
import app.dialog.AppAlertDialog;
import kotlin.reflect.KProperty;

public final class DismissClickListener implements View.OnClickListener {
    public final AppAlertDialog dialog;

    public DismissClickListener(AppAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        KProperty<Object>[] kPropertyArr = StoreFragment.propertyRefs;
        this.dialog.dismiss();
    }
}
