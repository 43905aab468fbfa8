/*
 * Click handler that picks its work by the action value and casts the held fragment to the
 * matching type. Action 0 expects an InputMessageFragment; any other action expects an InfoDialog,
 * which is dismissed.
 */
package app.chat;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialogs2.InfoDialog;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final Fragment t;

    public DialogClickListener(Fragment dialog, int action) {
        this.action = action;
        this.t = dialog;
    }


    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                InputMessageFragment inputMessageFragment = (InputMessageFragment) t;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = InputMessageFragment.delegatedProperties;
                inputMessageFragment.getClass();
                return;
            // The cast throws ClassCastException if a non-zero action was paired with a fragment
            // that is not an InfoDialog.
            default:
                ((InfoDialog) t).dismiss();
                return;
        }
    }
}
