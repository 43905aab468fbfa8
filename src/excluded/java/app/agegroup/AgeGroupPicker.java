/*
 * Replays one AgeGroupSheetKt.AgeGroupOptionList call with the list, selected AgeGroup and click
 * Function1 fixed at construction, using the first invoke argument as the p1.o_2 parameter.
 */
package app.agegroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.enums.AgeGroup;

public final class AgeGroupPicker implements en.n_2 {
    public final AgeGroup $ageGroup;
    public final List $items;
    public final Function1 $onClick;

    public AgeGroupPicker(List list, AgeGroup ageGroup, Function1 function1, int i) {
        this.$items = list;
        this.$ageGroup = ageGroup;
        this.$onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The flag is fixed at w0_2.b(1) rather than taken from the invoke arguments.
        int changed = w0_2.b(1);
        AgeGroupSheetKt.AgeGroupOptionList(this.$items, this.$ageGroup, this.$onClick, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
