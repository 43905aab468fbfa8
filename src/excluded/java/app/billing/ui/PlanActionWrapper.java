/*
 * Zero-argument action whose kind picks one of three behaviours over two loosely typed captured
 * objects, each returning Unit.
 */
package app.billing.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import dialog.ItemList;

import androidx.compose.runtime.MutableState;

import ru.dalmenix.search2.data.PlanData;

public final class PlanActionWrapper implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public PlanActionWrapper(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0: first is a plan callback and second is the PlanData it is handed.
            case 0:
                ((Function1) first).invoke((PlanData) second);
                return Unit.INSTANCE;
            case 1:
                Function0 first = (Function0) this.first;
                ItemList second = (ItemList) this.second;
                // Kind 1: a null callback is skipped, and the list dialog is dismissed either way,
                // after the callback has run.
                if (first != null) {
                    first.invoke();
                }
                second.dismiss();
                return Unit.INSTANCE;
            default:
                // Any other kind resets two states, first to null and second to 0L, so second must
                // accept a Long value.
                MutableState first2 = (MutableState) this.first;
                MutableState second2 = (MutableState) this.second;
                first2.setValue(null);
                second2.setValue(0L);
                return Unit.INSTANCE;
        }
    }
}
