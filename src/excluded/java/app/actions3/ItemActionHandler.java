/*
 * Composable lambda for the profession section. invoke casts its first argument to the Composer
 * and renders ProfessionFieldKt.professionSection for the held model.
 */
package app.actions3;

import kotlin.Unit;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import screen.ScreenModel;

public final class ItemActionHandler implements Function2 {

    public final ScreenModel model;

    public ItemActionHandler(final ScreenModel screenModel, int i) {
        this.model = screenModel;
    }

    @Override
    public java.lang.Object invoke(final java.lang.Object composer, final java.lang.Object flags) {
        Composer currentComposer = (Composer) composer;
        // The changed flags are recomputed from the constant 1 on every call, so this
        // recomposition path always starts from the same flag set.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        ProfessionFieldKt.professionSection(this.model, currentComposer, changed);
        return kotlin.Unit.INSTANCE;
    }
}
