/*
 * No-argument lambda that, by kind, returns the USER_NAME_ARG string of a
 * CallPermissionDialogFragment or delegates to tq3.z7. Its remaining kind marks a
 * VipCloudsSubscribeFragment's dialog as visible by setting its view model's dialogVisible holder
 * to true.
 */
package app.dialog;

import app.vip.VipCloudsSubscribeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import yads.tq3;

// Several merged lambdas; kind selects which one runs.
public final class UserNameArgumentLambda implements Function0 {
    public final int kind;
    public final Object target;

    public UserNameArgumentLambda(int kind, Object target) {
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
                // No default is passed here, unlike ARG_TEXT in ArgumentTextLambda.
                // PermissionDialogContent copes with a null userName by formatting the empty
                // string instead.
                return fragment.requireArguments().getString("USER_NAME_ARG");
            }
            case 1:
                return tq3.z7((tq3) target);
            default: {
                VipCloudsSubscribeFragment fragment = (VipCloudsSubscribeFragment) target;
                int stable = VipCloudsSubscribeFragment.$stable;
                ((p1.f2_2) fragment.getViewModel().dialogVisible.getValue()).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
