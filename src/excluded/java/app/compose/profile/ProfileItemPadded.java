/*
 * Replays ProfileItemLayout.layout with a stored DialogState, float, t3_2 and z1.h_2, using the
 * first invoke argument as the p1.o_2 parameter.
 */
package app.compose.profile;

import app.flow.t3_2;

import app.dialog2.DialogState;

import kotlin.Unit;

import app.compose4.w0_2;

public final class ProfileItemPadded implements en.n_2 {
    public final DialogState $item;
    public final z1.h_2 $modifier;
    public final float $paddingValues;
    public final t3_2 $tag;

    public ProfileItemPadded(DialogState dialogState, float f, t3_2 sliderState, z1.h_2 clickHandler, int i) {
        this.$item = dialogState;
        this.$paddingValues = f;
        this.$tag = sliderState;
        this.$modifier = clickHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 ComposeComposer = (p1.o_2) obj;
        // The flag is fixed at w0_2.b(3073) instead of being taken from the invoke arguments, so
        // every invoke passes the same value.
        int changed = w0_2.b(3073);
        ProfileItemLayout.layout(this.$item, this.$paddingValues, this.$tag, this.$modifier, ComposeComposer, changed);
        return Unit.INSTANCE;
    }
}
