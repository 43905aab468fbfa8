/*
 * Stores a click callback. When invoked with a Composer, it renders LikeButtonBlock.showLikeButton
 * with that callback and returns Unit.
 */
package app.profile.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileHeaderContent implements Function2 {
    public final Function0 onClick;

    public ProfileHeaderContent(int i, Function0 onClick) {
        this.onClick = onClick;
    }

    @Override // lambda.Function2
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // The flags here are the constant updateChangedFlags(1) rather than anything captured at
        // construction.
        LikeButtonBlock.showLikeButton(this.onClick, $this$invoke, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
