/*
 * No-argument lambda that, by kind, reads USER_ID_ARG as a long from a
 * CallPermissionDialogFragment's arguments. Other kinds either invoke a wrapped Function0 and
 * return Unit or delegate to tq3.y7.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

// Several merged lambdas; kind selects which one runs.
public final class UserIdArgumentLambda implements Function0 {
    public final int kind;
    public final Object target;

    public UserIdArgumentLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                androidx.fragment.app.u_2 fragment = (CallPermissionDialogFragment) target;
                CallPermissionDialogFragment.Companion companion = CallPermissionDialogFragment.Companion;
                // The long is autoboxed to Long because invoke returns Object.
                return fragment.requireArguments().getLong("USER_ID_ARG");
            }
            case 1: {
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            default:
                return tq3.y7((tq3) target);
        }
    }
}
