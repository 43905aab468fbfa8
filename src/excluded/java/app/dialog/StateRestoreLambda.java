/*
 * Re-invokes a profile limit dialog's renderContent with the given composer and the fixed flags
 * updateChangedFlags(1).
 */
package app.dialog;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;

public final class StateRestoreLambda implements Function2 {
    public final ProfileLimitDialog host;

    public StateRestoreLambda(ProfileLimitDialog host, int arity) {
        this.host = host;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        Composer composer = (Composer) a;
        ((Integer) b).getClass();
        host.renderContent(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
