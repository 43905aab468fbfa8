package app.subscription;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import app.runtime.ComposeRuntime;
import app.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Recomposition entry that calls SubscribeSection again with the captured arguments. obj2 and the
 * constructor's int are ignored.
 */
public final class SubscriptionPanelLambda implements Function2 {
    public final boolean $isTop;
    public final boolean $isFeatured;
    public final Function0 $onAction;
    public final Function0 $onCancel;
    public final Modifier $modifier;

    public SubscriptionPanelLambda(boolean isTop, boolean isFeatured, Function0 onAction, Function0 onCancel, Modifier modifier, int i) {
        this.$isTop = isTop;
        this.$isFeatured = isFeatured;
        this.$onAction = onAction;
        this.$onCancel = onCancel;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        // The changed mask is always built from 1, not taken from the incoming flags.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        SubscribeSectionKt.SubscribeSection(this.$isTop, this.$isFeatured, $onAction, $onCancel, $modifier, composeRuntime, i);
        return Unit.INSTANCE;
    }
}
