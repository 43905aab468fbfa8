/*
 * Click handler that, by kind, either dismisses a TaborAlertDialog or passes false to onAnswer on
 * a TestResultViewHolder's callback. DismissOrToggleClickListener is the counterpart that passes
 * true.
 */
package app.dialog;

import android.view.View;

import app.tests.ui2.TestResultViewHolder;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((TaborAlertDialog) target).dismiss();
                return;
            default:
                ((TestResultViewHolder) target).callback.onAnswer(false);
                return;
        }
    }
}
