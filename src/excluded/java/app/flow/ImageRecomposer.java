/*
 * Recompose callback that calls the Image composable again with the same arguments captured when
 * the callback was built. Every parameter is kept as a final field, so each replayed call matches
 * the original. The composer comes from the runtime at invocation time.
 */
package app.flow;

import androidx.compose.runtime.RecomposeScopeImplKt;

import functions.ComposableFunction2;

import graphics.ColorFilter;

import kotlin.Unit;

import layout.ContentScale;

import painter.IconPainter;

import androidx.compose.runtime.Composer;

import ui.Alignment;
import ui.Modifier;

public final class ImageRecomposer implements ComposableFunction2 {
    public final IconPainter painter;
    public final String contentDescription;
    public final Modifier modifier;
    public final Alignment alignment;
    public final ContentScale contentScale;
    public final float alpha;
    public final ColorFilter colorFilter;
    /**
     * changed carries the original call's change bitmask, and defaults marks which parameters took
     * their default values.
     */
    public final int changed;
    public final int defaults;

    public ImageRecomposer(IconPainter painter, String contentDescription, Modifier modifier, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, int changed, int defaults) {
        this.painter = painter;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // functions.ComposableFunction2
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        // OR-ing in 1 sets the lowest bit of the mask before updateChangedFlags adjusts it for the
        // repeated call.
        ImageContent.Image(this.painter, this.contentDescription, this.modifier, this.alignment, this.contentScale, this.alpha, this.colorFilter, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
