/*
 * Captures every argument of an EmptyStateStatelessContent.renderFull call so the composer can run
 * it again later with only (composer, flags). invoke casts its first argument to Composer, ignores
 * the second, and replays the stored values in the order they were captured.
 */
package app.emptystate;

import kotlin.jvm.functions.Function2;

import layout.PaddingValues;

import ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import app.saver.BbResult;

public final class EmptyStateFullRenderer implements Function2 {
    public final Modifier modifier;
    public final Integer icon;
    public final PaddingValues iconState;
    public final String title;
    public final String message;
    public final BbResult style;
    public final boolean enabled;
    public final boolean visible;
    public final ButtonOptions primaryAction;
    public final ButtonOptions secondaryAction;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Function2 content;
    /**
     * Changed flags from the captured call. invoke ORs in the low bit before passing them through
     * updateChangedFlags; flagsB goes through without that bit added.
     */
    public final int flagsA;
    public final int flagsB;
    /**
     * Handed to renderFull unchanged as its last argument, without going through
     * updateChangedFlags.
     */
    public final int extra;

    public EmptyStateFullRenderer(Modifier modifier, Integer icon, PaddingValues iconState, String title,
                           String message, BbResult style, boolean enabled, boolean visible,
                           ButtonOptions primaryAction, ButtonOptions secondaryAction, Function0 onPrimary,
                           Function0 onSecondary, Function2 content, int flagsA, int flagsB, int extra) {
        this.modifier = modifier;
        this.icon = icon;
        this.iconState = iconState;
        this.title = title;
        this.message = message;
        this.style = style;
        this.enabled = enabled;
        this.visible = visible;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.content = content;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object target, Object flagBits) {
        Composer composer = (Composer) target;
        ((Integer) flagBits).getClass();
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.flagsA | 1);
        int flags2 = RecomposeScopeImplKt.updateChangedFlags(this.flagsB);
        EmptyStateStatelessContent.renderFull(this.modifier, this.icon, this.iconState, this.title, this.message, this.style, this.enabled, this.visible, this.primaryAction, this.secondaryAction, this.onPrimary, this.onSecondary, this.content, composer, flags, flags2, this.extra);
        return Unit.INSTANCE;
    }
}
