/*
 * Supplier whose kind, fixed at construction, picks the branch. Kind 0 reads the dialog text
 * argument from a ContentDialogFragment, and every other kind returns tq3.q8 applied to the
 * target.
 */
package app.dialog;

import kotlin.jvm.functions.Function0;

import yads.tq3;

public final class ArgTextSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public ArgTextSupplier(int v, Object object) {
        this.kind = v;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                return tq3.q8((tq3) object);
            }
            case 0: {
                ContentDialogFragment object2 = (ContentDialogFragment) object;
                n = ContentDialogFragment.DEFAULT_FLAGS;
                // requireArguments throws IllegalStateException when the fragment has no
                // arguments. getString falls back to "" when "ARG_TEXT" is absent or mapped to
                // null, so this branch never returns null.
                return object2.requireArguments().getString("ARG_TEXT", "");
            }
        }
    }
}
