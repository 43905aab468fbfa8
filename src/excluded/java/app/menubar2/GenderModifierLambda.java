/*
 * Repeats PromoServiceKt.ProfileOfTheDayCard with the stored gender, modifier and click callback,
 * and adds the first invoke argument as o_2.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.Gender;

public final class GenderModifierLambda implements n_2 {
    public final Gender $gender;
    public final h_2 $modifier;
    public final Function0 $onClick;
    public final int $$changed;

    public GenderModifierLambda(Gender gender, h_2 modifier, Function0 onClick, int changed) {
        this.$gender = gender;
        this.$modifier = modifier;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // OR-ing 1 into $$changed turns 0 into 1 and 6 into 7 before w0_2.b receives it.
        PromoServiceKt.ProfileOfTheDayCard(this.$gender, this.$modifier, this.$onClick, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.a;
    }
}
