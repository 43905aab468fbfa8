/*
 * No-argument actions chosen by kind. Kind 0 closes a ProfileLimitDialog, first opening the refill
 * screen when an activity is attached. Kind 1 sets a p1.f2_2 holder to false, kind 2 invokes a
 * wrapped Function0, and any other kind delegates to tq3.I8.
 */
package app.dialog;

import android.os.BaseBundle;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.transition.TransitionManager;
import yads.tq3;

// Several merged lambdas; kind selects which one runs.
public final class RefillDialogAction implements Function0 {
    public final int kind;
    public final Object target;

    public RefillDialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                ProfileLimitDialog dialog = (ProfileLimitDialog) target;
                int stable = ProfileLimitDialog.$stable;
                FragmentActivity activity = dialog.getActivity();
                // Without an activity the refill step, including onRefillSelected, is skipped, but
                // the dialog is still dismissed.
                if (activity != null) {
                    dialog.onRefillSelected();
                    BaseBundle arguments = dialog.getArguments();
                    // The analytics source comes from the refill_analytics_source argument. It is
                    // null when the dialog has no arguments or the key is absent.
                    TransitionManager.openRefill(activity, arguments != null ? arguments.getString("refill_analytics_source") : null);
                }
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            case 1:
                ((p1.f2_2) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default:
                return tq3.I8((tq3) target);
        }
    }
}
