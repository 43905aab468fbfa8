package app.dialog;

import app.dialog2.DialogState;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.wrappers2.UserInfoKt;

import kotlin.Unit;

public final class DialogContentLambda implements Function2 {
    public final DialogState.ProfileState state;

    public DialogContentLambda(DialogState.ProfileState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object _p0, Object _p1) {
        Composer $composer = (Composer) _p0;
        int $changed = (Integer) _p1;
        // The low bit of $changed is the second argument. The first is false only when ($changed &
        // 3) == 2; for example 2 gives false and 0 gives true.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            UserInfoKt.drawUserInfo(state.profile, false, false, false, false, false, false, null, $composer, 24576, 494);
        } else {
            // Skipping keeps the previously drawn content.
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
