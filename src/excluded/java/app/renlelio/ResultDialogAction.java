/*
 * A Function1 that, depending on kind, either opens a SERVICE-type ProfileLimitDialog from a
 * RenleLioFragment or returns the result of ph1.a for a uh1 and a long.
 */
package app.renlelio;

import androidx.fragment.app.u_2;

import app.dialog.ProfileLimitDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.ph1;
import yads.uh1;

/**
 * Kind 0 expects a RenleLioFragment target and an Integer argument. Every other kind expects a
 * uh1 target and a non-null Long, or the casts and unboxing fail.
 */
public final class ResultDialogAction implements Function1 {
    public final int kind;
    public final Object target;

    public ResultDialogAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                u_2 renleLioFragment = (RenleLioFragment) obj2;
                Integer num = (Integer) obj;
                kotlin.reflect.KProperty<Object>[] kPropertyArr = RenleLioFragment.$$delegatedProperties;
                // A null Integer skips the dialog entirely and Unit is still returned.
                if (num != null) {
                    int intValue = num.intValue();
                    int flags = ProfileLimitDialog.DEFAULT_FLAGS;
                    ProfileLimitDialog.Type type = ProfileLimitDialog.Type.SERVICE;
                    // A new dialog is created on every call from the integer, with a null third
                    // argument, and shown with a null tag on the fragment's child fragment
                    // manager.
                    ProfileLimitDialog.Factory.newInstance(type, intValue, null).show(renleLioFragment.getChildFragmentManager(), (String) null);
                }
                return Unit.INSTANCE;
            default:
                // Unlike kind 0, this branch returns whatever ph1.a produces instead of Unit.
                return ph1.a((uh1) obj2, ((Long) obj).longValue());
        }
    }
}
