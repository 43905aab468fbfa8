/*
 * Zero-argument callback with three behaviours picked by kind. Kind 0 sends Rename to a Function1
 * and returns Unit. Kind 1 reads a name from a ConfirmDialog's arguments. Any other kind returns
 * tq3.C7 for the target.
 */
package app.velsavik.ui;

import androidx.fragment.app.u_2;

import app.dialog.ConfirmDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;

import yads.tq3;

public final class VelsaVikNameArgLambda implements Function0 {
    public final int kind;
    public final Object target;

    public VelsaVikNameArgLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((Function1) target).invoke(VelsaVikViewModel.Event.Rename.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                u_2 fragment = (ConfirmDialog) target;
                int i = ConfirmDialog.requestCode;
                String string = fragment.requireArguments().getString("NAME_ARG");
                // getString returns null when NAME_ARG is missing. That null is mapped to an empty
                // string, so this branch never returns null.
                return string == null ? "" : string;
            default:
                return tq3.C7((tq3) target);
        }
    }
}
