/*
 * Flips a Boolean expanded state on each call unless disabled, and sets a separate visible state
 * on the way. Going from collapsed to expanded calls onToggle, and turns visibility on only when
 * the scroll offset plus the threshold passes the viewport height minus the bottom inset. Going
 * from expanded to collapsed sets visibility false and skips onToggle.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.c2_2;
import app.runtime.f2_2;

public final class VisibilityToggleAction implements Function0 {
    public final /* synthetic */ boolean disabled;
    public final /* synthetic */ float threshold;
    public final /* synthetic */ float viewportHeight;
    public final /* synthetic */ float bottomInset;
    public final /* synthetic */ Function0 onToggle;
    public final /* synthetic */ f2_2 expandedState;
    public final /* synthetic */ c2_2 scrollOffset;
    public final /* synthetic */ f2_2 visibleState;

    public /* synthetic */ VisibilityToggleAction(boolean disabled, float threshold, float viewportHeight,
                                                  float bottomInset, Function0 onToggle,
                                                  f2_2 expandedState, c2_2 scrollOffset,
                                                  f2_2 visibleState) {
        this.disabled = disabled;
        this.threshold = threshold;
        this.viewportHeight = viewportHeight;
        this.bottomInset = bottomInset;
        this.onToggle = onToggle;
        this.expandedState = expandedState;
        this.scrollOffset = scrollOffset;
        this.visibleState = visibleState;
    }

    @Override
    public final /* synthetic */ Object invoke() {
        // When disabled, neither state changes and onToggle is not called.
        if (this.disabled) {
            return Unit.INSTANCE;
        }

        f2_2 expanded = this.expandedState;
        if (!((Boolean) expanded.getValue()).booleanValue()) {
            // Example: offset 500, threshold 100, viewport 700 and inset 50 give 600 > 650, which
            // is false, so visibility is left unchanged rather than set false.
            if (this.scrollOffset.e() + this.threshold > this.viewportHeight - this.bottomInset) {
                this.visibleState.setValue(Boolean.TRUE);
            }
        } else {
            this.visibleState.setValue(Boolean.FALSE);
        }

        // This still reads the value from before the flip below, so onToggle runs only when
        // collapsed turns to expanded. Flipping first would make it run on collapse instead.
        if (!((Boolean) expanded.getValue()).booleanValue()) {
            this.onToggle.invoke();
        }

        // The flip comes last so that both checks above test the state as it was when the call
        // began.
        expanded.setValue(!((Boolean) expanded.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
