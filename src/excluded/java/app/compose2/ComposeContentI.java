/*
 * Function2 that replays a ButtonLayout.render call. It keeps the twenty-two button arguments
 * passed at construction, plus three changed masks and a defaults mask. These include the colors,
 * border, content color, shape, text style, icons, badge count and click handler. Each invoke
 * takes the Composer from its first argument, recomputes the masks and forwards everything in the
 * same order, so repeated calls render the same button.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.flow.BorderSpec;

import app.graphics.Fill;
import app.graphics.Shape;

import app.saver.TextStyle;

import app.ui2.ButtonColorScheme;

import units.Dp;

import kotlin.jvm.functions.Function2;

import interaction.MessageModifier;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import painting.IconPainter;

public final class ComposeContentI implements Function2 {
    public final Modifier modifier;
    public final String text;
    public final ButtonSize size;
    public final boolean enabled;
    public final boolean loading;
    /**
     * noElevation, interactionSource, colors and border are only carried through to render here.
     */
    public final boolean noElevation;
    public final MessageModifier interactionSource;
    public final ButtonColorScheme colors;
    public final BorderSpec border;
    /**
     * contentColor is a primitive long, so unlike the reference fields it can never be null.
     */
    public final long contentColor;
    public final Shape shape;
    public final TextStyle textStyle;
    public final boolean matchParent;
    public final boolean showTextWhileLoading;
    public final boolean scaleWithFont;
    public final Dp horizontalPadding;
    public final IconPainter leadingIcon;
    public final IconPainter trailingIcon;
    public final Integer badgeCount;
    public final boolean clickable;
    public final Fill background;
    public final Function0 onClick;
    /**
     * The three masks are stored as received and only invoke adjusts them; defaults is never
     * adjusted.
     */
    public final int changed;
    public final int changedHigh;
    public final int changedExtra;
    public final int defaults;

    /**
     * The constructor only assigns fields and checks no argument, so nulls reach render as given.
     */
    public ComposeContentI(Modifier modifier, String text, ButtonSize size, boolean enabled, boolean loading, boolean noElevation, MessageModifier interactionSource, ButtonColorScheme colors, BorderSpec border, long contentColor, Shape shape, TextStyle textStyle, boolean matchParent, boolean showTextWhileLoading, boolean scaleWithFont, Dp horizontalPadding, IconPainter leadingIcon, IconPainter trailingIcon, Integer badgeCount, boolean clickable, Fill background, Function0 onClick, int changed, int changedHigh, int changedExtra, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.size = size;
        this.enabled = enabled;
        this.loading = loading;
        this.noElevation = noElevation;
        this.interactionSource = interactionSource;
        this.colors = colors;
        this.border = border;
        this.contentColor = contentColor;
        this.shape = shape;
        this.textStyle = textStyle;
        this.matchParent = matchParent;
        this.showTextWhileLoading = showTextWhileLoading;
        this.scaleWithFont = scaleWithFont;
        this.horizontalPadding = horizontalPadding;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.badgeCount = badgeCount;
        this.clickable = clickable;
        this.background = background;
        this.onClick = onClick;
        this.changed = changed;
        this.changedHigh = changedHigh;
        this.changedExtra = changedExtra;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        Modifier modifier = this.modifier;
        String text = this.text;
        ButtonSize size = this.size;
        boolean enabled = this.enabled;
        boolean loading = this.loading;
        boolean noElevation = this.noElevation;
        MessageModifier interactionSource = this.interactionSource;
        ButtonColorScheme colors = this.colors;
        BorderSpec border = this.border;
        long contentColor = this.contentColor;
        Shape shape = this.shape;
        TextStyle textStyle = this.textStyle;
        boolean matchParent = this.matchParent;
        boolean showTextWhileLoading = this.showTextWhileLoading;
        boolean scaleWithFont = this.scaleWithFont;
        Dp horizontalPadding = this.horizontalPadding;
        IconPainter leadingIcon = this.leadingIcon;
        IconPainter trailingIcon = this.trailingIcon;
        Integer badgeCount = this.badgeCount;
        boolean clickable = this.clickable;
        Fill background = this.background;
        Function0 onClick = this.onClick;
        // Only changed gets its lowest bit set before updateChangedFlags; changedHigh and
        // changedExtra go through updateChangedFlags unchanged.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changedHigh = RecomposeScopeImplKt.updateChangedFlags(this.changedHigh);
        int changedExtra = RecomposeScopeImplKt.updateChangedFlags(this.changedExtra);
        // Arguments are positional, so their order must match ButtonLayout.render exactly.
        // Swapping any of the same-typed booleans, the two icons or the three masks still compiles
        // but changes the button.
        ButtonLayout.render(modifier, text, size, enabled, loading, noElevation, interactionSource, colors, border, contentColor, shape, textStyle, matchParent, showTextWhileLoading, scaleWithFont, horizontalPadding, leadingIcon, trailingIcon, badgeCount, clickable, background, onClick, composer, changed, changedHigh, changedExtra, this.defaults);
        return Unit.INSTANCE;
    }
}
