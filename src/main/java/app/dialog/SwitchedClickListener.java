/*
 * Click listener that dispatches on kind; only kind 0 has behaviour, and any other kind does
 * nothing on click.
 */
package app.dialog;

import android.view.View;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;

import app.delegates.CommonExtensionsKtKt;

import kotlin.Pair;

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
        switch (kind) {
            case 0:
                {
                    DialogFragment complaintDialog = (ComplaintDialog) target;
                    // Target must be a ComplaintDialog for this kind; a result bundle with
                    // IS_CANCELED_EXTRA set to true is forwarded first, then the dialog is
                    // dismissed.
                    CommonExtensionsKtKt.forwardFragmentResult(complaintDialog, BundleKt.bundleOf(new Pair<>("IS_CANCELED_EXTRA", Boolean.TRUE)));
                    complaintDialog.dismiss();
                    return;
                }
        }
    }
}
