/*
 * Emits a column into the composer and fills it by calling content with g0_2.a and flags 6. When
 * the composer's w call on the incoming flags returns false, the body is skipped and only P runs.
 * Otherwise, between M and z, the column policy, the current composition local map, a hash of q(),
 * the value from h3.g_2.a_2.h, and a modifier built from viewModel and colors are written in a
 * fixed order through cf.a_2.
 */
package profile.ui;

import en.n_2;

import g2.h_2;

import i0.c0_2;
import i0.e0_2;
import i0.g0_2;
import i0.s2_2;
import i0.v2_2;

import kotlin.Unit;

import app.runtime.o_2;
import app.runtime.y2_2;

import ui.slots.StickerRow;

public final class ProfileHeaderContent implements n_2 {
    public final h_2 viewModel;
    public final v2_2 colors;
    public final StickerRow content;

    public ProfileHeaderContent(h_2 viewModel, v2_2 colors, StickerRow content) {
        this.viewModel = viewModel;
        this.colors = colors;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 $composer = (o_2) obj;
        int $changed = (Integer) obj2;
        // The first argument to w is bit 0 of $changed. The second is whether the low two bits
        // differ from 2. For example, $changed 2 passes 0 and false, while $changed 3 passes 1 and
        // true.
        if ($composer.w($changed & 1, ($changed & 3) != 2)) {
            h_2 modifier = s2_2.e(this.viewModel, this.colors);

            // column layout: top arrangement, start alignment
            e0_2 columnComposable = c0_2.a(i0.g_2.c, g2.b_2.a_2.m, $composer, 0);

            // q() is reduced to an int with Long.hashCode, and that int is written later as the
            // third property.
            int calcRValue = Long.hashCode($composer.q());

            y2_2 currentCompositionLocalMap = $composer.u();
            h_2 modifier2 = g2.g_2.c(modifier, $composer);

            h3.c0_2.a constructor = h3.g_2.a_2.b_5;

            // When l() is null the method ends through p1.j_2.c and throw null, which raises a
            // NullPointerException before M is reached.
            if ($composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            $composer.M();
            // Exactly one of O(constructor) or v() runs, depending on h(), before the cf.a_2
            // writes that follow.
            if ($composer.h()) {
                $composer.O(constructor);
            } else {
                $composer.v();
            }

            cf.a_2.d(h3.g_2.a_2.f_4, columnComposable, $composer);
            cf.a_2.d(h3.g_2.a_2.e_4, currentCompositionLocalMap, $composer);
            Integer setCompositeKeyHash = calcRValue;
            cf.a_2.d(h3.g_2.a_2.g, setCompositeKeyHash, $composer);
            cf.a_2.c($composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, modifier2, $composer);

            Integer changedFlags = 6;
            this.content.invoke(g0_2.a, $composer, changedFlags);

            $composer.z();
            return Unit.INSTANCE;
        }

        $composer.P();
        return Unit.INSTANCE;
    }
}
