/*
 * Repeats a colorButton call with a stored fill, click action and width, passing flags derived
 * from 1. The enabled field goes in the position BackgroundPicker uses for its selected state, and
 * the constructor's flags argument plays no part in the call.
 */
package app.cytatro;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.graphics.BaseColor;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ProgressComposable implements Function2 {
    public final BaseColor state;
    public final float width;
    public final boolean enabled;
    public final Function0 onClick;

    public ProgressComposable(BaseColor state0, boolean enabled0, Function0 onClick0, float width0,
            int flags) {
        this.state = state0;
        this.enabled = enabled0;
        this.onClick = onClick0;
        this.width = width0;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).intValue();
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);
        CytaTroComposables.colorButton(this.state, this.enabled, this.onClick, this.width, composer, flags);
        return kotlin.Unit.INSTANCE;
    }
}
