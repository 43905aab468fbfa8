/*
 * Stores a ColorSet, a Gender, a string and an item-click callback. On invoke it repeats
 * SympathyTabBar.drawTabs with them and the incoming first argument.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import colors.ColorSet;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.Gender;

public final class GenderSelectorContent implements n_2 {
    public final int $$changed;
    public final Gender $age;
    public final Function1<Integer, Unit> $onItemClick;
    public final ColorSet $selected;
    public final String $themeFull;

    public GenderSelectorContent(ColorSet colorSet, Gender gender, String str, Function1 function1, int i) {
        this.$selected = colorSet;
        this.$age = gender;
        this.$themeFull = str;
        this.$onItemClick = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        int i = this.$$changed;
        // Arguments keep the constructor order. The stored flags go in with bit 0 forced on, so 10
        // becomes 11.
        SympathyTabBar.drawTabs(this.$selected, this.$age, this.$themeFull, this.$onItemClick, (o_2) obj, w0_2.b(i | 1));
        return Unit.INSTANCE;
    }
}
