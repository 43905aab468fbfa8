/*
 * Replays ServiceItems.showLabel with the captured message each time it is invoked with a
 * Composer.
 */
package app.ui6;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class SectionTitleContent implements Function2 {
    public final String message;

    public SectionTitleContent(String message, int flags) {
        this.message = message;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // The label's flags are always updateChangedFlags(1), whatever changed value the caller
        // passes.
        ServiceItems.showLabel(this.message, composer, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
