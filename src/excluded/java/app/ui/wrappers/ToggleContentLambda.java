/*
 * Composable function that renders ToggleContent with a Boolean, two Function0 values and a
 * trailing int, passing the stored values in the order the constructor received them.
 */
package app.ui.wrappers;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleContentLambda implements Function2 {
    public final boolean enabled;
    public final Function0 hasToggleBox;
    public final Function0 isPressed;
    public final int isSelected;

    public ToggleContentLambda(boolean z, Function0 function0, Function0 function02, int i, int i2) {
        this.enabled = z;
        this.isPressed = function0;
        this.hasToggleBox = function02;
        this.isSelected = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Integer) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The value kept in isSelected is the constructor's fifth argument and goes to render
        // after the flags. The flags come from updateChangedFlags(1) rather than the incoming i.
        ToggleContent.render(this.enabled, this.isPressed, this.hasToggleBox, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.isSelected);
    }
}
