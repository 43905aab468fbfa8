/*
 * Composes one subscription option card. It builds a full-width modifier chain with alpha, border,
 * clip and click handling, and takes the background and border colours from the theme according to
 * selection. The card surface gets a nested SubscriptionOptionContent, which draws the inner
 * layout. Every input is captured by the constructor and read again on each invocation. When the
 * runtime reports that nothing needs redrawing, the whole body is skipped.
 */
package app.subscription;

import app.callbacks6.CardModifiers;
import app.draw.AlphaModifier;
import app.draw.ClipModifier;
import app.effects.BorderModifiers;
import app.flow.BorderStrokeFactory;
import kotlin.jvm.functions.Function2;
import app.layout.SizeModifiers;
import app.graphics.Shape;
import app.runtime.ComposeRuntime;
import app.semantics.ScopeFactory;
import app.ui.Modifier;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import ui.slots.ComposableLambdas;
import app.ui2.SurfaceComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProfileCardContent implements Function2 {
    public final boolean $isActive;
    public final Shape $shape;
    public final boolean $isSelected;
    public final Function0 $onClick;
    public final SubscriptionUiModel $item;
    public final boolean $isCompact;
    public final long $badgeColor;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposeRuntime composeRuntime = (ComposeRuntime) obj;
        int intValue = (Integer) obj2;
        // When shouldExecute returns false (the two low flag bits equal 2), nothing is built and
        // the runtime jumps to the end of this group.
        if (composeRuntime.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Modifier fillMaxWidth = SizeModifiers.fillMaxWidth(Modifier.ModifierCompanion.INSTANCE, 1.0F);
            boolean isActive = this.$isActive;
            // Inactive cards are drawn at half opacity (0.5) and active ones at full opacity
            // (1.0).
            Modifier alpha = AlphaModifier.alpha(fillMaxWidth, !isActive ? 0.5F : 1.0F);
            Shape shape = this.$shape;
            // The same shape is used for the border and for the clip, so the outline follows the
            // clipped edge.
            Modifier clip = ClipModifier.clip(BorderModifiers.border(alpha, 4, shape, false, 0L, 0L, 24), shape);
            ScopeFactory scopeFactory = new ScopeFactory(3);
            boolean z = this.$isSelected;
            // The click handler is attached after clipping, together with the selection and active
            // flags and a new ScopeFactory(3).
            Modifier cardModifier = CardModifiers.cardModifier(clip, z, isActive, scopeFactory, $onClick, 8);
            long backgroundColor;
            // Each colour lookup sits in its own replaceable group with a distinct key, so the
            // runtime can tell the selected path from the unselected one when selection changes
            // between recompositions.
            if (z) {
                composeRuntime.startReplaceableGroup(633738888);
                backgroundColor = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).selectedBackground;
                composeRuntime.endReplaceableGroup();
            } else {
                composeRuntime.startReplaceableGroup(633818868);
                backgroundColor = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).background;
                composeRuntime.endReplaceableGroup();
            }
            // The border width is 0.5 in both cases; only its colour depends on selection.
            float f = (float) 0.5d;
            long borderColor;
            if (z) {
                composeRuntime.startReplaceableGroup(633972380);
                borderColor = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).selectedBorder;
                composeRuntime.endReplaceableGroup();
            } else {
                composeRuntime.startReplaceableGroup(634064016);
                borderColor = ((AppColors) composeRuntime.consume(ThemeColors2.localSurface)).border;
                composeRuntime.endReplaceableGroup();
            }
            // The inner content lambda gets the item, the compact flag, the badge colour and the
            // same selection flag, so the radio icon inside matches the card's selected colours.
            SurfaceComposable.surface(cardModifier, shape, backgroundColor, 0L, BorderStrokeFactory.create(borderColor, f), 0, ComposableLambdas.composableLambda(1135269714, composeRuntime, new SubscriptionOptionContent($item, $isCompact, $badgeColor, z)), composeRuntime, 1769472, 8);
        } else {
            composeRuntime.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ProfileCardContent(boolean z, Shape shape, boolean z2, Function0 function0, SubscriptionUiModel subscriptionUiModel, boolean z3, long j) {
        this.$isActive = z;
        this.$shape = shape;
        this.$isSelected = z2;
        this.$onClick = function0;
        this.$item = subscriptionUiModel;
        this.$isCompact = z3;
        this.$badgeColor = j;
    }
}
