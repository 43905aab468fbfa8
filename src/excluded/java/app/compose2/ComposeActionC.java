/*
 * Function2 that replays a PrimaryButton.render call with the nineteen button arguments captured
 * at construction. Each invoke takes the Composer from its first argument, recomputes the two
 * changed masks and forwards everything along with the unchanged defaults mask. The object holds
 * no other state, so invoking it again renders the same button with the same click handler.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.graphics.Fill;
import app.graphics.Shape;

import app.saver.TextStyle;

import app.ui.calling.ButtonColors;

import units.Dp;

import kotlin.jvm.functions.Function2;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import painting.IconPainter;

public final class ComposeActionC implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ButtonSize size;
    public final ColorSet colorSet;
    public final ButtonColors buttonColors;
    public final boolean enabled;
    public final boolean loading;
    public final boolean matchParent;
    public final boolean showTextWhileLoading;
    public final boolean scaleWithFont;
    public final Dp horizontalPadding;
    public final IconPainter leadingIcon;
    public final IconPainter trailingIcon;
    public final Integer badgeCount;
    public final boolean clickable;
    public final Fill background;
    public final Shape shape;
    public final TextStyle textStyle;
    public final Function0 onClick;
    /**
     * changed and changedHigh are kept exactly as received and are adjusted only in invoke;
     * defaults is never adjusted.
     */
    public final int changed;
    public final int changedHigh;
    public final int defaults;

    /**
     * The constructor only stores its arguments and checks none of them. Nulls for text, icons,
     * padding, badgeCount, background, shape or textStyle reach render as given.
     */
    public ComposeActionC(Modifier modifier, String text, ButtonSize size, ColorSet colorSet, ButtonColors buttonColors, boolean enabled, boolean loading, boolean matchParent, boolean showTextWhileLoading, boolean scaleWithFont, Dp horizontalPadding, IconPainter leadingIcon, IconPainter trailingIcon, Integer badgeCount, boolean clickable, Fill background, Shape shape, TextStyle textStyle, Function0 onClick, int changed, int changedHigh, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.colorSet = colorSet;
        this.buttonColors = buttonColors;
        this.enabled = enabled;
        this.loading = loading;
        this.matchParent = matchParent;
        this.showTextWhileLoading = showTextWhileLoading;
        this.scaleWithFont = scaleWithFont;
        this.horizontalPadding = horizontalPadding;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.badgeCount = badgeCount;
        this.clickable = clickable;
        this.background = background;
        this.shape = shape;
        this.textStyle = textStyle;
        this.onClick = onClick;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        Modifier modifier = this.modifier;
        String text = this.text;
        ButtonSize size = this.size;
        ColorSet colorSet = this.colorSet;
        ButtonColors buttonColors = this.buttonColors;
        boolean enabled = this.enabled;
        boolean loading = this.loading;
        boolean matchParent = this.matchParent;
        boolean showTextWhileLoading = this.showTextWhileLoading;
        boolean scaleWithFont = this.scaleWithFont;
        Dp horizontalPadding = this.horizontalPadding;
        IconPainter leadingIcon = this.leadingIcon;
        IconPainter trailingIcon = this.trailingIcon;
        Integer badgeCount = this.badgeCount;
        boolean clickable = this.clickable;
        Fill background = this.background;
        Shape shape = this.shape;
        TextStyle textStyle = this.textStyle;
        Function0 onClick = this.onClick;
        // Only the first mask gets its lowest bit set before updateChangedFlags; changedHigh goes
        // through updateChangedFlags as is.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedHigh = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
        // Arguments are positional, so their order must match PrimaryButton.render exactly.
        // Swapping two of the five booleans, or the two icons, would still compile and silently
        // change the button.
        PrimaryButton.render(modifier, text, size, colorSet, buttonColors, enabled, loading, matchParent, showTextWhileLoading, scaleWithFont, horizontalPadding, leadingIcon, trailingIcon, badgeCount, clickable, background, shape, textStyle, onClick, composer, changed, changedHigh, this.defaults);
        return Unit.INSTANCE;
    }
}
