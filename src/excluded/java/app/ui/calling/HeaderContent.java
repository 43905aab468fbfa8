/*
 * When the w check passes, it derives an e0_2 from the one read through f0_2.a, using the long of
 * the captured h1_2. It reads values through qd_2.b and u7_2.a and passes them with the captured
 * z1.h_2 to j1_2.a. When the check fails, it calls P.
 */
package app.ui.calling;

import en.n_2;
import app.ui.chat.j1_2;
import app.ui2.e0_2;
import app.ui2.f0_2;
import app.ui2.od_2;
import app.ui2.qd_2;
import app.ui2.s7_2;
import app.ui2.u7_2;
import app.graphics.h1_2;
import app.runtime.o_2;
import app.runtime.x4_2;

import kotlin.Unit;

public final class HeaderContent implements n_2 {
    public final h1_2 size;
    public final z1.h_2 composer;

    public HeaderContent(h1_2 color, z1.h_2 owner) {
        this.size = color;
        this.composer = owner;
    }

    @Override
    public final Object invoke(Object composer2, Object changed) {
        o_2 currentComposer = (o_2) composer2;
        int changedValue = (Integer) changed;
        if (!currentComposer.w(changedValue & 1, (changedValue & 3) != 2)) {
            currentComposer.P();
        } else {
            long l = size.a;
            x4_2 colorSchemeLocal = f0_2.a;
            // The same long l fills both colour arguments of e0_2.a, so the two slots always
            // match.
            e0_2 colorScheme = e0_2.a((e0_2) currentComposer.r(colorSchemeLocal), l, l, 8188);
            od_2 typography = (od_2) currentComposer.r(qd_2.b);
            s7_2 shapes = (s7_2) currentComposer.r(u7_2.a);
            j1_2.a(colorScheme, typography, shapes, composer, currentComposer, 0);
        }
        return Unit.INSTANCE;
    }
}
