/*
 * For kind 0 it returns the int amount stored in a profile limit dialog's arguments; any other
 * kind returns tq3.W of the target.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class ArgumentIntFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public ArgumentIntFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Fragment limitDialog = (ProfileLimitDialog) target;
                    // A missing ARG_AMOUNT key yields 0, not null.
                    return limitDialog.requireArguments().getInt("ARG_AMOUNT", 0);
                }
            default:
                return tq3.W((tq3) target);
        }
    }
}
