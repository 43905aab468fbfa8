/*
 * Composable body that draws a button filling its parent box. It builds the size and background
 * modifier, chooses an elevation and remembers a click wrapper built from the clickable flag and
 * onClick. It then passes these, with the captured enabled flag, interaction source, shape, border
 * and colors, to ButtonComposable.button. When the composer reports nothing to do, the whole group
 * is skipped.
 */
package app.compose2;

import androidx.compose.runtime.Composer;

import app.flow.BorderSpec;
import app.flow.ModifierUtils;

import app.graphics.Fill;
import app.graphics.Shape;

import app.ui2.ButtonColorScheme;
import app.ui2.ButtonComposable;
import app.ui2.ButtonElevation;
import app.ui2.ElevationDefaults;

import interaction.MessageModifier;

import kotlin.jvm.functions.Function2;

import layout.BoxScopeImpl;

import uicore.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ComposeContentG implements Function2 {
    public final Fill background;
    public final Shape shape;
    public final boolean noElevation;
    public final boolean clickable;
    public final Function0 onClick;
    public final boolean enabled;
    public final MessageModifier interactionSource;
    public final BorderSpec border;
    public final ButtonColorScheme colors;

    public ComposeContentG(Fill background, Shape shape, boolean noElevation, boolean clickable, Function0 onClick, boolean enabled, MessageModifier interactionSource, BorderSpec border, ButtonColorScheme colors) {
        this.background = background;
        this.shape = shape;
        this.noElevation = noElevation;
        this.clickable = clickable;
        this.onClick = onClick;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.border = border;
        this.colors = colors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ButtonElevation elevation;
        Composer composer = (Composer) obj;
        int flags = (Integer) obj2;
        // The body runs only when shouldExecute passes for the low bits of flags; otherwise
        // skipGroup keeps the previous output. For flags 2, the second argument is false and flags
        // & 1 is 0.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            Modifier parentSize = BoxScopeImpl.INSTANCE.matchParentSize();
            Fill background = this.background;
            Shape shape = this.shape;
            Modifier base = Modifier.ModifierCompanion.INSTANCE;
            // A null background leaves only matchParentSize; otherwise withShape applies the
            // background within the captured shape.
            Modifier modifier = parentSize.then(background != null ? ModifierUtils.withShape(base, background, shape, 4) : base);
            // With noElevation the button gets a null elevation; otherwise ElevationDefaults
            // supplies one. Each branch uses its own group key.
            if (this.noElevation) {
                composer.startGroup(67458078);
                composer.endGroup();
                elevation = null;
            } else {
                composer.startGroup(2176874);
                elevation = ElevationDefaults.elevation(0.0f, 0.0f, composer, 0, 31);
                composer.endGroup();
            }
            boolean clickable = this.clickable;
            boolean changed = composer.changed(clickable);
            Function0 onClick = this.onClick;
            // The non-short-circuit | makes both changed and changedInstance run on every pass, so
            // the composer makes its comparisons in the same order each time.
            boolean invalid = changed | composer.changedInstance(onClick);
            // The click handler is remembered and rebuilt only when its inputs change
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == Composer.Companion.getEmpty()) {
                remembered = new ConditionalInvoke(clickable, onClick);
                composer.updateRememberedValue(remembered);
            }
            ButtonComposable.button((Function0) remembered, modifier, this.enabled, this.interactionSource, elevation, shape, this.border, this.colors, null, ContentHelper.content, composer, 805306368, 256);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
