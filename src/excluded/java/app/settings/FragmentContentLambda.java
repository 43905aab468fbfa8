/*
 * A two-argument content callback shared by two fragments; which constructor ran fixes the kind: 0
 * for VoiceRecordingBuyVipAction, 1 for SearchMainFragment. Kind 0 ignores the changed value and
 * calls FragmentContent with n1.w0_2.b(1). Kind 1 wraps a BillingTabsComposable in
 * ThemeColors2.AppTheme when composer.w returns true, and calls P() otherwise.
 */
package app.settings;

import app.billing2.BillingTabsComposable;
import app.billing2.SearchMainFragment;
import app.ui.calling.ThemeColors2;

import kotlin.Unit;

public final class FragmentContentLambda implements en.n_2 {
    public final int kind;
    public final androidx.fragment.app.u_2 owner;

    /**
     * The int argument is not used; this constructor always sets kind 0.
     */
    public FragmentContentLambda(VoiceRecordingBuyVipAction owner, int i) {
        kind = 0;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        androidx.fragment.app.u_2 owner = this.owner;
        switch (kind) {
            case 0: {
                VoiceRecordingBuyVipAction fragment = (VoiceRecordingBuyVipAction) owner;
                p1.o_2 composer = (p1.o_2) composerArg;
                ((Integer) changedArg).getClass();
                fragment.FragmentContent(n1.w0_2.b(1), composer);
                return Unit.a;
            }
            default: {
                SearchMainFragment searchMain = (SearchMainFragment) owner;
                p1.o_2 composer = (p1.o_2) composerArg;
                int intValue = (Integer) changedArg;
                kotlin.reflect.KProperty<Object>[] properties = SearchMainFragment.delegatedProperties;
                // For changed = 2 the second argument to w is false, since 2 & 3 equals 2; for 0,
                // 1 or 3 it is true.
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    ThemeColors2.AppTheme(false, null, z1.i_2.c(103522963, composer, new BillingTabsComposable(searchMain, 0)), composer, 384, 3);
                } else {
                    composer.P();
                }
                return Unit.a;
            }
        }
    }

    /**
     * Sets kind 1, which sends invoke to the default branch and its SearchMainFragment cast.
     */
    public FragmentContentLambda(SearchMainFragment owner) {
        kind = 1;
        this.owner = owner;
    }
}
