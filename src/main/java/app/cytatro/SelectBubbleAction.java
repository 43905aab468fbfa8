/*
 * Click action that passes its stored BackgroundTheme to onSelect and returns Unit;
 * BackgroundPicker remembers one per option.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.theme.BackgroundTheme;

public final class SelectBubbleAction implements Function0 {
    public final BackgroundTheme option;
    public final Function1 onSelect;

    public SelectBubbleAction(Function1 onSelect0, BackgroundTheme option0) {
        this.onSelect = onSelect0;
        this.option = option0;
    }

    @Override
    public final Object invoke() {
        this.onSelect.invoke(this.option);
        return kotlin.Unit.INSTANCE;
    }
}
