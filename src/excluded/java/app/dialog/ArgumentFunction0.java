/*
 * Wraps four zero-argument actions in one Function0, dispatched by the kind given at construction.
 * The target is cast to the type each kind expects, so a mismatched pair throws ClassCastException
 * on invoke: kind 0 reads a dialog argument, kind 1 clears a Boolean state, kind 2 forwards to
 * another Function0, and other kinds call tq3.H8.
 */
package app.dialog;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

/** Runs one of several bundled actions, chosen by {@code kind}. */
public final class ArgumentFunction0 implements Function0 {
    public final int kind;
    public final Object target;

    public ArgumentFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    Fragment limitDialog = (ProfileLimitDialog) target;
                    // requireArguments throws if the dialog has no arguments bundle; a missing
                    // ARG_TYPE key or a value of another type yields null instead of failing.
                    Serializable s = limitDialog.requireArguments().getSerializable("ARG_TYPE");
                    return s instanceof ProfileLimitDialog.ProfileLimitType ? (ProfileLimitDialog.ProfileLimitType) s : null;
                }
            case 1:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            default:
                return tq3.H8((tq3) target);
        }
    }
}
