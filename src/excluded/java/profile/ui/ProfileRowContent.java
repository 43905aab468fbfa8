/*
 * Calls ScrollDeltas.profileRow again with the captured values and the composer given to invoke,
 * returning Unit. flags, with bit 0 set, goes through w0_2.b. changedBits is passed unchanged as
 * the last argument. The incoming Integer is unboxed and not used.
 */
package profile.ui;

import en.n_2;

import g2.h_2;

import i0.v2_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

import ui.slots.StickerRow;

public final class ProfileRowContent implements n_2 {
    public final h_2 state;
    public final v2_2 enabled;
    public final boolean modifier;
    public final StickerRow weight;
    public final int flags;
    public final int changedBits;

    public ProfileRowContent(h_2 state, v2_2 enabled, boolean modifier, StickerRow weight, int flags, int changedBits) {
        this.state = state;
        this.enabled = enabled;
        this.modifier = modifier;
        this.weight = weight;
        this.flags = flags;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();

        // Only flags gets bit 0 and the w0_2.b pass. For example, flags 0 reaches w0_2.b as 1,
        // while changedBits 8 reaches profileRow as 8.
        int updateChangedFlags = w0_2.b(flags | 1);
        ScrollDeltas.profileRow(state, enabled, modifier, weight, composer, updateChangedFlags, changedBits);
        return Unit.INSTANCE;
    }
}
