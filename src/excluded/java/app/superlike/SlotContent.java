/*
 * A content callback with two variants chosen by kind. Kind 0 draws an AppSnackbarHost for the
 * z2_2 it holds, and any other kind draws a character counter for the String it holds. Both
 * variants first ask composer.w whether to draw, and call composer.P instead when it returns
 * false.
 */
package app.superlike;

import app.cache.AppSnackbarHostKt;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import g2.h_2;

import i0.i4_2;
import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import app.ui5.z2_2;

import app.runtime.o_2;

public final class SlotContent implements en.n_2 {
    public final int kind;
    public final Object value;

    public SlotContent(int p0, Object p1) {
        this.kind = p0;
        this.value = p1;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0: {
                z2_2 snackbarHost = (z2_2) this.value;
                o_2 composer = (o_2) p0;
                int i3 = ((Integer) p1).intValue();
                // The low bit of i3 and whether its low two bits differ from 2 decide whether to
                // draw. For example, i3 = 2 passes false as the second argument.
                if (composer.w(i3 & 1, (i3 & 3) != 2)) {
                    h_2 modifier_0 = i4_2.b(h_2.a_2.b);
                    // The same 16 is passed as both padding values to s2_2.g, around a modifier
                    // built by i4_2.b.
                    float padding = 16;
                    AppSnackbarHostKt.AppSnackbarHost(snackbarHost, s2_2.g(modifier_0, padding, padding), composer, 0, 0);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            default: {
                String text = (String) this.value;
                o_2 composer = (o_2) p0;
                int i2 = ((Integer) p1).intValue();
                if (composer.w(i2 & 1, (i2 & 3) != 2)) {
                    // The count is the string's length against a fixed 65, so "hello" shows "5 /
                    // 65". A null value would throw here.
                    String countText = text.length() + " / 65";
                    // The text color is the textSecondary of the AppColors that the composer reads
                    // from ThemeColors2.localSurface. The caption style below comes from
                    // localOnSurface.
                    long color = ((AppColors) composer.r(ThemeColors2.localSurface)).textSecondary;
                    nd_2.b(countText, s2_2.j(h_2.a_2.b, 12, 0.0F, 0.0F, 0.0F, 14), color, 0L, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, ((ThemeTypography) composer.r(ThemeColors2.localOnSurface)).caption, composer, 48, 0, 65528);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
