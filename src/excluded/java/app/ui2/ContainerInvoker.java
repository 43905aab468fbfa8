/*
 * Restart lambda that calls Containers.render with the captured arguments: selection state, click
 * callback, modifier, enabled flag, selected and unselected colors, and content. Each invocation
 * therefore redraws the container from the same arguments.
 */
package app.ui2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

import ui.slots.ClickHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.Modifier;

public final class ContainerInvoker implements functions.ComposeLambda {
    public final boolean selected;
    public final Function0 onClick;
    public final Modifier modifier;
    public final boolean enabled;
    public final long selectedColor;
    public final long unselectedColor;
    public final ClickHandler content;
    public final int changedFlags;
    public final int defaultFlags;

    public ContainerInvoker(boolean selected, Function0 onClick, Modifier modifier, boolean enabled, long selectedColor, long unselectedColor, ClickHandler content, int changedFlags, int defaultFlags) {
        this.selected = selected;
        this.onClick = onClick;
        this.modifier = modifier;
        this.enabled = enabled;
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The captured changedFlags get bit 0 set before updateChangedFlags, while defaultFlags
        // pass through untouched. For example, changedFlags 0 and defaultFlags 4 mean render
        // receives updateChangedFlags(1) and 4.
        Containers.render(this.selected, this.onClick, this.modifier, this.enabled, this.selectedColor, this.unselectedColor, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
