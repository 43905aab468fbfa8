/*
 * Handles the confirmation button: dismisses the dialog it was built with, then opens the question
 * dialog on the blocked profile activity at index 0.
 */
package authflow;

import android.view.View;

import app.dialog.TaborAlertDialog;

import ru.dalmenix.search2.activities.authorization.BlockedProfileActivity;

public final class ConfirmDialogClickListener implements View.OnClickListener {

    public final TaborAlertDialog dialog;
    public final BlockedProfileActivity activity;

    public ConfirmDialogClickListener(BlockedProfileActivity activity, TaborAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int defaultIndex = BlockedProfileActivity.DEFAULT_INDEX;

        BlockedProfileActivity activity = this.activity;
        activity.getClass();

        // Dismissal comes first, so the confirmation dialog is closed before the question dialog
        // opens.
        this.dialog.dismiss();
        activity.showQuestionDialog(0);
    }
}
