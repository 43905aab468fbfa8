/*
 * Composable lambda that renders EducationSection.Content for the held model. It uses the Composer
 * given as its first argument and changed flags built from the constant 1.
 */
package app.actions3;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import screen.ScreenModel;

public final class ItemCommitHandler implements Function2 {

    public final ScreenModel model;

    public ItemCommitHandler(final ScreenModel screenModel, int i) {
        this.model = screenModel;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object composer, final java.lang.Object flags) {
        // The first argument must be a Composer; any other type fails this cast with
        // ClassCastException.
        Composer currentComposer = (Composer) composer;
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        EducationSection.Content(this.model, currentComposer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
