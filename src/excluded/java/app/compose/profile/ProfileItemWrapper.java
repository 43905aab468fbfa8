/*
 * Replays ProfileFooter.footer with a stored DialogState, t3_2 and z1.h_2 plus two stored ints,
 * forwarding the first invoke argument as the p1.o_2 parameter.
 */
package app.compose.profile;

import app.flow.t3_2;

import app.dialog2.DialogState;

import kotlin.Unit;

import app.compose4.w0_2;

public final class ProfileItemWrapper implements en.n_2 {
    public final int $$changed;
    public final int $$default;
    public final DialogState $content;
    public final z1.h_2 $modifier;
    public final t3_2 $tag;

    public ProfileItemWrapper(DialogState dialogState, t3_2 sliderState, z1.h_2 clickHandler, int i, int i2) {
        this.$content = dialogState;
        this.$tag = sliderState;
        this.$modifier = clickHandler;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // Only the first int gets bit zero set before w0_2.b; $$default is passed through as
        // stored, e.g. 6 and 2 become w0_2.b(7) and 2.
        int changed = w0_2.b(this.$$changed | 1);
        ProfileFooter.footer(this.$content, this.$tag, this.$modifier, ComposeComposer, changed, this.$$default);
        return Unit.INSTANCE;
    }
}
