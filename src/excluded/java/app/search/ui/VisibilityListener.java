/*
 * Implements b_2.G. It leaves the e_2 untouched while both states hold false, and calls its d() as
 * soon as either startVisible or endVisible is true.
 */
package app.search.ui;

import c1.b_2;
import c1.e_2;
import app.runtime.f2_2;

public final class VisibilityListener implements b_2 {
    public final f2_2 startVisible;
    public final f2_2 endVisible;

    public VisibilityListener(
            final f2_2 startVisible,
            final f2_2 endVisible) {
        this.startVisible = startVisible;
        this.endVisible = endVisible;
    }

    @Override
    public void G(final e_2 buffer) {
        // Both states must hold non-null Booleans, because unboxing null throws
        // NullPointerException.
        var show = (!((Boolean) startVisible.getValue()).booleanValue())
                && (!((Boolean) endVisible.getValue()).booleanValue());

        if (show) return;

        buffer.d();
    }
}
