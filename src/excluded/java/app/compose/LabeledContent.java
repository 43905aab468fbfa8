/*
 * Builds a node with shape j3_2.c, a measure policy from i0.p_2.d, the current composition local
 * map and a hash of composer.q(). Inside it, a value from r0_2.a is provided, and
 * LabeledContentWithTitle is drawn with the same seven fields this object holds. The provided
 * alpha is 1.0 or 0.87, depending on the h value of the colour read from s0_2.a_5 and on the
 * boolean from e0_2's g(). composer.w gates everything; when it returns false, only composer.P
 * runs.
 */
package app.compose;

import f3.a1_2;

import h3.c0_2$a;

import i0.j3_2;
import i0.n0_2;

import app.ui2.e0_2;
import app.ui2.f0_2;
import app.ui2.r0_2;
import app.ui2.s0_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.graphics.h1_2;

import app.runtime.b0_2;
import app.runtime.q0_2;
import app.runtime.y2_2;

public final class LabeledContent implements en.n_2 {
    public final en.n_2 content;
    public final String label;
    public final long fontSize;
    public final Function0 onClick;
    public final int flags;
    public final h1_2 color;
    public final List items;

    public LabeledContent(en.n_2 content, String label, long fontSize, Function0 onClick, int flags, h1_2 color, List items) {
        this.content = content;
        this.label = label;
        this.fontSize = fontSize;
        this.onClick = onClick;
        this.flags = flags;
        this.color = color;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            n0_2 shape = j3_2.c;
            a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.d, false);
            // The hash and the local map are read before composer.M, so they describe the current
            // position rather than the new node.
            int hashCode = Long.hashCode(composer.q());
            y2_2 compositionLocalMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(shape, composer);
            h3.g_2.B1.getClass();
            c0_2$a factory = h3.g_2.a_2.b_5;
            // A null composer.l() is treated as fatal: p1.j_2.c() is called and the method then
            // throws.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // Only on the composer.h() branch is the factory handed to composer.O; the other
            // branch calls composer.v instead.
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            // The values are written in a fixed sequence: measure policy, local map, hash, the
            // h3.g_2.a_2.h step, then modifier. composer.z below pairs with composer.M above, and
            // the body is drawn between them.
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer);
            Integer integer = hashCode;
            cf.a_2.d(h3.g_2.a_2.g, integer, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
            q0_2 providedValue = r0_2.a;
            // Worked example: when g() is true, an h value of 0.7 gives alpha 1.0 and 0.3 gives
            // 0.87; when g() is false the comparison flips, so 0.3 gives 1.0.
            long colorValue = ((h1_2) composer.r(s0_2.a_5)).a;
            // Content alpha depends on the background luminance and the current theme
            b0_2.a(providedValue.a((((e0_2) composer.r(f0_2.a)).g() ? f8.a_2.h(colorValue) > 0.5 : f8.a_2.h(colorValue) < 0.5) ? 1.0F : 0.87F),
                    z1.i_2.c(775177150, composer, new LabeledContentWithTitle(content, label, fontSize, onClick, flags, color, items)), composer, 56);
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
