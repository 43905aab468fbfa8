/*
 * Repeats SympathyComponentsKt.SympathyItem with the stored checked flag, SwitchOption and
 * selection callback, plus the incoming first argument.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class SwitchContent implements n_2 {
    public final boolean $checked;
    public final Function1<Boolean, Unit> $onSelected;
    public final SwitchOption $title;

    public SwitchContent(boolean z, SwitchOption option, Function1 function1, int i) {
        this.$checked = z;
        this.$title = option;
        this.$onSelected = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The flags argument is the fixed w0_2.b(7), and the constructor's int parameter is not
        // kept.
        SympathyComponentsKt.SympathyItem(this.$checked, this.$title, this.$onSelected, (o_2) obj, w0_2.b(7));
        return Unit.INSTANCE;
    }
}
