package app.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import app.bundles.BundleBuilder;
import app.core.ValuePair;
import app.results.FragmentResults;

import ru.quasavia.sdk.ui.dialogs.PaymentOptionsFragment;

import yads.jg3;

/** Runs one of several bundled click handlers, chosen by {@code kind}. */
public final class SwitchedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchedClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // target must match the kind's cast, otherwise ClassCastException on click.
        switch (kind) {
            case 0:
                {
                    DialogFragment complaintDialog = (ComplaintDialog) target;
                    ValuePair[] pairs = new ValuePair[]{new ValuePair<>("IS_CANCELED_EXTRA", Boolean.TRUE)};
                    // The result carries IS_CANCELED_EXTRA = true and is delivered before the
                    // dialog is dismissed.
                    FragmentResults.deliverResult(complaintDialog, BundleBuilder.bundleOf(pairs));
                    complaintDialog.dismiss();
                    return;
                }
            case 1:
                // The other kinds forward the clicked view unchanged to their handler.
                PaymentOptionsFragment.A0((PaymentOptionsFragment) target, view);
                return;
            default:
                jg3.a((jg3) target, view);
                return;
        }
    }
}
