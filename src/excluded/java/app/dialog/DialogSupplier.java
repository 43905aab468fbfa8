/*
 * Supplier selected by kind. Kind 0 returns the ComposeDialogFragment's current Dialog; other
 * kinds return tq3.F1 applied to the target.
 */
package app.dialog;

import android.app.Dialog;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class DialogSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public DialogSupplier(int v, Object object) {
        this.kind = v;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                return tq3.F1((tq3) object);
            }
            case 0: {
                ComposeDialogFragment object2 = (ComposeDialogFragment) object;
                n = ComposeDialogFragment.DEFAULT_FLAGS;
                object = object2.getDialog();
                // With no dialog yet, a new Dialog is built from requireContext(), which throws
                // IllegalStateException if the fragment is not attached. The new Dialog is not
                // stored here, so each such call builds another one.
                if (object == null) {
                    object = new Dialog(object2.requireContext());
                }
                return object;
            }
        }
    }
}
