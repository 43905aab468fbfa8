/*
 * One-argument function whose action depends on kind, with the target's type set by that kind.
 * Kind 0 enables or disables the code input and the confirm button of a RestoreCodeFragment
 * together. Kind 1 tests whether a SympathyData's page equals the number held in the target pair's
 * c field. Kind 2 passes the target View and a double to tq_2.a. Any other kind ignores its
 * boolean argument and runs the target Function0.
 */
package app.restore;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

import rm.o_2;

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeFragment;
import ru.dalmenix.search2.data.SympathyData;

import yads.tq_2;

public final class RestoreMultiFunction implements Function1 {
    public final int kind;
    public final Object target;

    public RestoreMultiFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2 = obj;
        switch (this.kind) {
            case 0:
                boolean isEnabled = ((Boolean) obj2).booleanValue();
                KProperty<Object>[] properties = RestoreCodeFragment.properties;
                RestoreCodeFragment restoreCodeFragment = (RestoreCodeFragment) this.target;
                restoreCodeFragment.getBinding().codeInput.setEnabled(isEnabled);
                restoreCodeFragment.getBinding().confirmButton.setEnabled(isEnabled);
                return Unit.INSTANCE;
            case 1:
                SympathyData sympathy = (SympathyData) obj2;
                o_2 pair = (o_2) this.target;
                // c may hold any Number and is read as an int, so for example a page of 3 and a c
                // of 3L give true.
                return Boolean.valueOf(sympathy.page == ((Number) pair.c).intValue());
            case 2:
                return tq_2.a((View) this.target, ((Double) obj2).doubleValue());
            default:
                ((Boolean) obj2).booleanValue();
                ((Function0) this.target).invoke();
                return Unit.INSTANCE;
        }
    }
}
