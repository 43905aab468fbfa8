/*
 * Gates a single ProfileFooter.footer call on the incoming flags: when w returns true, the stored
 * DialogState, t3_2 and z1.h_2 are passed with both trailing ints 0; otherwise only P runs.
 */
package app.compose.profile;

import app.flow.t3_2;

import app.dialog2.DialogState;

import kotlin.Unit;

public final class ProfileItemFooter implements en.n_2 {
    public final DialogState $content;
    public final z1.h_2 $modifier;
    public final t3_2 $tag;

    public ProfileItemFooter(t3_2 sliderState, DialogState dialogState, z1.h_2 clickHandler) {
        this.$content = dialogState;
        this.$tag = sliderState;
        this.$modifier = clickHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        if (ComposeComposer.w(changed & 1, (changed & 3) != 2)) {
            // Both trailing ints are fixed at 0 here, whereas ProfileItemWrapper forwards its
            // stored values.
            ProfileFooter.footer(this.$content, this.$tag, this.$modifier, ComposeComposer, 0, 0);
        } else {
            ComposeComposer.P();
        }
        return Unit.INSTANCE;
    }
}
