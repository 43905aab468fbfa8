/*
 * Handles picking the entry at a fixed index from a list of options. It reads that entry's number,
 * toggles the d2_2 selection between that number and 0, and raises the changed flag. It then sends
 * a rebuilt profession to onChange and finally calls menuState.x(false).
 */
package app.actions3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.r_2;
import app.runtime.d2_2;
import app.runtime.f2_2;
import app.runtime.w4_2;
import rm.o_2;
import screen.ScreenModel;

public final class PageSelectAction implements Function0 {

    /**
     * The position in the current options list, not the value stored in the option.
     */
    public final int index;
    public final r_2 menuState;
    public final w4_2 options;
    public final d2_2 selected;
    public final ScreenModel screenModel;
    public final f2_2 changed;

    public PageSelectAction(int index, r_2 menuState, w4_2 options, d2_2 selected, ScreenModel screenModel, f2_2 changed) {
        this.index = index;
        this.menuState = menuState;
        this.options = options;
        this.selected = selected;
        this.screenModel = screenModel;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The options list is read at invoke time, so the index must still be within it or
        // List.get throws. Each entry is an rm.o_2 whose b field holds the Number used as the
        // selection value.
        int i = ((Number) ((o_2) ((List) this.options.getValue()).get(this.index)).b).intValue();
        d2_2 selectedState = this.selected;
        // Picking the already selected item clears the selection.
        selectedState.f(selectedState.v() == i ? 0 : i);
        f2_2 changedState = this.changed;
        changedState.setValue(Boolean.TRUE);
        if (((Boolean) changedState.getValue()).booleanValue()) {
            ScreenModel model = this.screenModel;
            model.onChange.invoke(ProfessionFieldKt.buildProfession(model, selectedState));
        }
        // Runs last, after onChange has received the new profession.
        this.menuState.x(false);
        return Unit.INSTANCE;
    }
}
