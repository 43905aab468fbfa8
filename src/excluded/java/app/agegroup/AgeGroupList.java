/*
 * Replays one AgeGroupSheetKt.AgeGroupSheet call with the label, list, selected AgeGroup,
 * Function0 and Function1 captured at construction. Each invoke casts its first argument to p1.o_2
 * and passes it in as the extra parameter.
 */
package app.agegroup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import ru.dalmenix.search2.data.enums.AgeGroup;

public final class AgeGroupList implements en.n_2 {
    public final AgeGroup $ageGroup;
    public final List $items;
    public final Function0 $navigator;
    public final String $otherUser;
    public final Function1 $onClick;

    public AgeGroupList(String str, List list, AgeGroup ageGroup, Function0 function0, Function1 function1, int i) {
        this.$otherUser = str;
        this.$items = list;
        this.$ageGroup = ageGroup;
        this.$navigator = function0;
        this.$onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The flag passed on is always w0_2.b(3073), the same on every invoke and not taken from
        // either invoke argument.
        int changed = w0_2.b(3073);
        AgeGroupSheetKt.AgeGroupSheet(this.$otherUser, this.$items, this.$ageGroup, this.$navigator, this.$onClick, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
