/*
 * Each call to invoke runs x(false) on the sheet and then the completion callback, with no
 * condition and always in that order.
 */
package app.ui.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.r_2;

public final class HideThenRun implements Function0 {
    public final Function0 $onComplete;
    public final r_2 $sheet;

    public HideThenRun(r_2 sheet, Function0 function0) {
        this.$sheet = sheet;
        this.$onComplete = function0;
    }

    @Override
    public final Object invoke() {
        this.$sheet.x(false);
        this.$onComplete.invoke();
        return Unit.INSTANCE;
    }
}
