/*
 * Click handler that dismisses a BaseDialogFragment for kind 0. For any other kind it passes true
 * to onAnswer on a TestResultViewHolder's callback. The target must have the type the chosen kind
 * casts it to.
 */
package app.dialog;

import android.view.View;

import app.base.BaseDialogFragment;
import app.tests.ui2.TestResultViewHolder;

public final class DismissOrToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissOrToggleClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((BaseDialogFragment) target).dismiss();
                return;
            default:
                ((TestResultViewHolder) target).callback.onAnswer(true);
                return;
        }
    }
}
