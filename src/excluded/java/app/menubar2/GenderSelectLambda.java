/*
 * Repeats OnlineUsersBanner.drawOnlineUsers with the stored count, gender and select callback. The
 * first invoke argument is cast to o_2, and w0_2.b always receives 1 here.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import ru.dalmenix.search2.data.enums.Gender;

public final class GenderSelectLambda implements n_2 {
    public final int $count;
    public final Gender $gender;
    public final Function0 $onSelect;

    public GenderSelectLambda(int count, Gender gender, Function0 onSelect, int changed) {
        this.$count = count;
        this.$gender = gender;
        this.$onSelect = onSelect;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        OnlineUsersBanner.drawOnlineUsers(this.$count, this.$gender, this.$onSelect, (o_2) obj, w0_2.b(1));
        return Unit.a;
    }
}
