/*
 * Holds the arguments of one SearchByIdScreenKt.SearchField call and repeats that call, with the
 * incoming first argument, each time it is invoked.
 */
package app.ui.actions;

import en.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ChangedFlagsContent implements n_2 {
    /**
     * Stored flags value; invoke passes it through w0_2.b with the lowest bit forced on, so 4
     * becomes 5 and 5 stays 5.
     */
    public final int $$changed;
    public final Function0<Unit> $onClick;
    public final Function0<Unit> $onLongClick;
    public final Function1<String, Unit> $onSelect;
    public final String $subtitle;
    public final String $title;
    public final boolean $withStatus;

    public ChangedFlagsContent(String str, String str2, boolean z, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.$title = str;
        this.$subtitle = str2;
        this.$withStatus = z;
        this.$onSelect = function1;
        this.$onClick = function0;
        this.$onLongClick = function02;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // The second argument is only cast to Number, so anything else throws ClassCastException.
        // The stored fields are passed in constructor order.
        SearchByIdScreenKt.SearchField(this.$title, this.$subtitle, this.$withStatus, this.$onSelect, this.$onClick, this.$onLongClick, (o_2) obj, w0_2.b(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
