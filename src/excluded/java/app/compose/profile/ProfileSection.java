/*
 * Replays ProfileSectionBody.section with a stored p2_2 shape, z1.h_2 content and two ints, taking
 * the p1.o_2 parameter from the first invoke argument.
 */
package app.compose.profile;

import kotlin.Unit;

import app.compose4.w0_2;

import app.graphics.p2_2;

public final class ProfileSection implements en.n_2 {
    public final p2_2 $content;
    public final int $$changed;
    public final int $$default;
    public final z1.h_2 $modifier;

    public ProfileSection(p2_2 shape, z1.h_2 clickHandler, int i, int i2) {
        this.$content = shape;
        this.$modifier = clickHandler;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // Bit zero of $$changed is set, so 0 becomes 1, while $$default passes unchanged.
        int changed = w0_2.b(this.$$changed | 1);
        ProfileSectionBody.section(this.$content, this.$modifier, ComposeComposer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
