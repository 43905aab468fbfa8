/*
 * Keeps a count, a visibility flag and a click callback, and on each invocation with a Composer
 * draws them through IconButtons.iconButton.
 */
package app.ui6;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class IconButtonContent implements Function2 {
    public final Integer count;
    public final boolean visible;
    public final Function0 onClick;

    public IconButtonContent(Integer count, boolean visible, Function0 onClick, int flags) {
        this.count = count;
        this.visible = visible;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The count is handed over as a possibly null Integer with no unboxing here. The flags
        // argument is always updateChangedFlags(1), independent of the incoming changed value.
        IconButtons.iconButton(this.count, this.visible, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
