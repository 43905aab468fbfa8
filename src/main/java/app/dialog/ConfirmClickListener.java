/*
 * Click handler that runs the confirm callback and then dismisses the TaborAlertDialog. Because of
 * this order, the dialog stays open if onConfirm throws.
 */
package app.dialog;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Function0 onConfirm;
    public final TaborAlertDialog dialog;

    public ConfirmClickListener(Function0 onConfirm, TaborAlertDialog dialog) {
        this.onConfirm = onConfirm;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        onConfirm.invoke();
        dialog.dismiss();
    }
}
