/*
 * Captures the full argument list of one ActionButtonKt.ActionButton call and replays it when
 * invoked with a Composer, so the button is drawn again with exactly the values it was first
 * given. invoke ignores its second argument and always returns Unit.
 */
package app.compose2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.graphics.Shape;

import app.saver.TextStyle;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import app.modifier.Modifier;

import app.painter.IconPainter;

public final class ContentLambda implements Function2 {
    public final Function0 onClick;
    public final Modifier modifier;
    public final String text;
    public final boolean selected;
    public final List items;
    /**
     * Colour kept as a raw long and passed straight through to ActionButton.
     */
    public final long color;
    public final Shape shape;
    public final TextStyle textStyle;
    public final boolean enabled;
    public final boolean loading;
    public final IconPainter icon;
    public final float size;
    /**
     * Two flag words are kept because ActionButton takes two. Only changed gets its low bit set
     * before updateChangedFlags; changed1 goes through that function as stored.
     */
    public final int changed;
    public final int changed1;

    public ContentLambda(Function0 onClick, Modifier modifier, String text, boolean selected, List items, long color, Shape shape, TextStyle textStyle, boolean enabled, boolean loading, IconPainter icon, float size, int changed, int changed1) {
        this.onClick = onClick;
        this.modifier = modifier;
        this.text = text;
        this.selected = selected;
        this.items = items;
        this.color = color;
        this.shape = shape;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.loading = loading;
        this.icon = icon;
        this.size = size;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a Composer throws ClassCastException before ActionButton
        // runs.
        ActionButtonKt.ActionButton(this.onClick, this.modifier, this.text, this.selected, this.items, this.color, this.shape, this.textStyle, this.enabled, this.loading, this.icon, this.size, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
        return Unit.INSTANCE;
    }
}
