package app.profile.ui;

import app.compose4.ComposeChangedFlags;

import app.runtime.Composer;

import lambda.ComposeLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Composable lambda wrapping showLikeButton with the captured click callback.
 */
public final class ProfileHeaderContent implements ComposeLambda {
    public final Function0 onClick;

    public ProfileHeaderContent(int i, Function0 onClick) {
        this.onClick = onClick;
    }

    @Override // lambda.ComposeLambda
    public final Object invoke(Object obj, Object changed) {
        Composer $this$invoke = (Composer) obj;
        ((Number) changed).intValue();
        // Passes changedFlagsOf(1) rather than the incoming changed value.
        LikeButtonBlock.showLikeButton(this.onClick, $this$invoke, ComposeChangedFlags.changedFlagsOf(1));
        return Unit.INSTANCE;
    }
}
