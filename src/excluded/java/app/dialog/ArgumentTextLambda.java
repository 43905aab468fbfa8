/*
 * Returns a value for one of three targets picked by kind: the ARG_TEXT argument of a
 * DismissibleDialogFragment, Unit after calling goBack on a ProfileFragment, or whatever tq3.y8
 * returns for a tq3. The target must have the type that the chosen case casts it to, or the cast
 * throws ClassCastException.
 */
package app.dialog;

import app.fragment.ApplicationFragment;

import app.screen.ProfileFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

// Several merged lambdas; kind selects which one runs.
public final class ArgumentTextLambda implements Function0 {
    public final int kind;
    public final Object target;

    public ArgumentTextLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                androidx.fragment.app.u_2 fragment = (DismissibleDialogFragment) target;
                DismissibleDialogFragment.Companion companion = DismissibleDialogFragment.Companion;
                // The empty string is passed as the default for ARG_TEXT, so a dialog started
                // without that key gets "" rather than null.
                return fragment.requireArguments().getString("ARG_TEXT", "");
            }
            case 1: {
                ApplicationFragment fragment = (ProfileFragment) target;
                kotlin.reflect.KProperty<Object>[] properties = ProfileFragment.delegatedProperties;
                // goBack is called only for its effect, and Unit.INSTANCE is returned because
                // invoke must return an Object.
                fragment.goBack();
                return Unit.INSTANCE;
            }
            default:
                // Every kind other than 0 and 1 ends up here.
                return tq3.y8((tq3) target);
        }
    }
}
