/*
 * Composable body whose content depends on kind. Kind 0 draws the ConnectionLostView's Content.
 * Any other kind draws LifeStyleForm for a ScreenModel. Each branch reads only the composer
 * argument and passes updateChangedFlags(1) as the changed mask.
 */
package animation;

import app.actions3.LifeStyleFormKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ru.dalmenix.search2.widgets.ConnectionLostView;

import screen.ScreenModel;

public final class ConnectionLostActionLambda implements Function2 {
    public final int kind;
    public final Object target;

    public ConnectionLostActionLambda(int i, int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((ConnectionLostView) this.target).Content(RecomposeScopeImplKt.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                LifeStyleFormKt.LifeStyleForm((ScreenModel) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
