package app.auth.screen;

import app.compose4.ComposeChangedFlags;
import app.runtime.Composer;
import lambdas.ComposeLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Calls DismissibleSheet again. Bit 0 is ORed into the stored flags before updateChangedFlags.
 */
public final class ButtonRowWrapper implements ComposeLambda {
    public final Function0 onSecondaryClick;
    /**
     * The flags come first, followed by the primary and then the secondary click callback.
     */
    public ButtonRowWrapper(int i2, Function0 function0, Function0 function02) {
        this.onPrimaryClick = function0;
        this.onSecondaryClick = function02;
        this.flags = i2;
    }

    @Override // lambdas.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        AuthorizationSheetKt.DismissibleSheet(onPrimaryClick, onSecondaryClick, composer, ComposeChangedFlags.updateChangedFlags(this.flags | 1));
        return Unit.INSTANCE;
    }

    public final Function0 onPrimaryClick;
    public final int flags;
}
