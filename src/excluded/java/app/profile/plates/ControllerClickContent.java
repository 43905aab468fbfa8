/*
 * Repeats a StatusBubbleKt.StatusBubble call with a stored UserProfile2 and click and long-click
 * callbacks, using the Composer it receives.
 */
package app.profile.plates;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import users.UserProfile2;

public final class ControllerClickContent implements Function2 {
    public final UserProfile2 controller;

    public final Function0 onClick;
    public final Function0 onLongClick;

    /**
     * changedFlags is accepted but not stored, so nothing the caller passes for it affects reruns.
     */
    public ControllerClickContent(UserProfile2 controller, Function0 onClick, Function0 onLongClick, int changedFlags) {
        this.controller = controller;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        Composer composer = (Composer) arg1;
        ((Integer) arg2).getClass();
        // Always computed from 1, regardless of how the object was built.
        int flags = RecomposeScopeImplKt.updateChangedFlags(1);

        StatusBubbleKt.StatusBubble(this.controller, this.onClick, this.onLongClick, composer, flags);
        return Unit.INSTANCE;
    }
}
