/*
 * Replays ProfileSectionBody.paddedSection with a stored float and z1.h_2 content, taking the
 * p1.o_2 parameter from the first invoke argument.
 */
package app.compose.profile;

import kotlin.Unit;

import app.compose4.w0_2;

public final class PaddedBox implements en.n_2 {
    public final z1.h_2 $content;
    public final int $$changed;
    public final float $padding;

    public PaddedBox(float f, z1.h_2 clickHandler, int i) {
        this.$padding = f;
        this.$content = clickHandler;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // Bit zero of the stored int is set before w0_2.b, e.g. 2 becomes 3.
        int changed = w0_2.b(this.$$changed | 1);
        ProfileSectionBody.paddedSection(this.$padding, this.$content, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
