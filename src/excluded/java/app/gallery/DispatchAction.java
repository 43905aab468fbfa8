/*
 * Switches on kind to pick one of seven actions on target; target must be of the type its case
 * casts to, or a ClassCastException is thrown. Kinds 0 and 1 and the default case change state and
 * return Unit. Kinds 2 to 5 return whatever the gf0, nq0, tq3 or ts3 call returns.
 */
package app.gallery;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.search.options.SearchOptionsFragment;
import app.settings.SettingsMainMenuFragment;
import yads.gf0;
import yads.nq0;
import yads.tq3;
import yads.ts3;

public final class DispatchAction implements Function0 {
    public final int kind;
    public final Object target;

    public DispatchAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((p1.f2_2) obj).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                ((SettingsMainMenuFragment) obj).showFragment("DataStorage", true);
                return Unit.INSTANCE;
            case 2:
                return gf0.h((gf0) obj);
            case 3:
                return nq0.A((nq0) obj);
            case 4:
                return tq3.g5((tq3) obj);
            case 5:
                return ts3.a((Context) obj);
            // Any kind outside 0 to 5, negatives included, lands here. confirmed is set to TRUE
            // before dismiss() is called on the same fragment.
            default:
                SearchOptionsFragment.Companion companion = SearchOptionsFragment.Companion;
                ((SearchOptionsFragment) obj).confirmed.setValue(Boolean.TRUE);
                ((SearchOptionsFragment) obj).dismiss();
                return Unit.INSTANCE;
        }
    }
}
