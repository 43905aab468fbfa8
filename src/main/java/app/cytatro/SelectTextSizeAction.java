/*
 * Click action that passes its stored BubbleTheme to onSelect and returns Unit; TextSizePicker
 * remembers one per theme.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.theme.BubbleTheme;

public final class SelectTextSizeAction implements Function0 {
    public final BubbleTheme size;
    public final Function1 onSelect;

    public SelectTextSizeAction(Function1 onSelect0, BubbleTheme size0) {
        this.onSelect = onSelect0;
        this.size = size0;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.size);
        return kotlin.Unit.INSTANCE;
    }
}
