/*
 * Stores the captured theme in the MutableState, then passes the same theme to the callback.
 */
package app.settings.theme;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SetValueAndNotify implements Function0 {

    public final ColorTheme theme;

    public final Function1 callback;

    public final MutableState state;

    public SetValueAndNotify(ColorTheme colorTheme, Function1 function1, MutableState mutableState) {
        this.theme = colorTheme;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The state is written first, so the callback already sees the new theme if it reads the
        // state.
        this.state.setValue(this.theme);
        this.callback.invoke(this.theme);
        return Unit.INSTANCE;
    }
}
