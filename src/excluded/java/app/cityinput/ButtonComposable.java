/*
 * Re-runs CityInputComposables.CloseButton with the captured text and click action each time it is
 * invoked with a Composer. The Integer second argument is ignored, and the flags are always
 * rebuilt from 1.
 */
package app.cityinput;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonComposable implements Function2 {

    public final String text;

    public final Function0 onClick;

    public ButtonComposable(String str, Function0 function0, int changed) {
        this.text = str;
        this.onClick = function0;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        CityInputComposables.CloseButton(this.text, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
