/*
 * Lambda body called with a composer and an int of change bits. When the bit test passes, it
 * builds one node holding the captcha_dialog_title text and the ic_close_new drawable, whose
 * modifier carries the stored onClose callback; otherwise it only calls composer.P(). The node is
 * set up the same way as the node blocks in CaptchaDialogContent: the measure policy, key hash,
 * local map and materialized modifier are written through ComposeUpdater before the two children,
 * and composer.z() is called after them.
 */
package app.voip;

import kotlin.jvm.functions.Function2;
import app.nodes.ComposeUpdater;

import f3.a1_2;

import h3.c0_2$a;

import i0.s2_2;

import app.ui2.nd_2;
import app.ui2.r3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.o0_2;

import app.runtime.y2_2;

public final class CaptchaCloseButton implements Function2 {
    /**
     * Supplied by CaptchaDialogContent, which passes its own $onClose; it is only attached to the
     * icon's modifier, never called here.
     */
    public final Function0<Unit> $onClose;

    public CaptchaCloseButton(Function0<Unit> onClose) {
        this.$onClose = onClose;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        // Passes the low bit of changed and whether its two low bits differ from 2; for example
        // changed = 2 gives (0, false) and changed = 3 gives (1, true).
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            int keyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 modifierMaterialize = g2.g_2.c(modifierCompanion, composer);
            c0_2$a composeNodeFactory = h3.g_2.a_2.b_5;
            // A null from composer.l() stops here: p1.j_2.c() is called, and if it returns, `throw
            // null` raises a NullPointerException, so no node is started.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // composer.h() chooses between O with the node factory and v; either one must run
            // before the ComposeUpdater writes below.
            if (composer.h()) {
                composer.O(composeNodeFactory);
            } else {
                composer.v();
            }
            ComposeUpdater.set(h3.g_2.a_2.f_4, measurePolicy, composer);
            ComposeUpdater.set(h3.g_2.a_2.e_4, localMap, composer);
            ComposeUpdater.set(h3.g_2.a_2.g, Integer.valueOf(keyHash), composer);
            ComposeUpdater.update(composer, h3.g_2.a_2.h);
            ComposeUpdater.set(h3.g_2.a_2.d_4, modifierMaterialize, composer);
            g2.d_2 titleAlignment = g2.b_2.a_2.e;
            i0.v_2 boxScope = i0.v_2.a;
            // The title is first aligned with titleAlignment inside the box, then given 40 in the
            // second float slot of s2_2.j, then aligned again with g2.b_2.a_2.d.
            g2.h_2 titleModifier = boxScope.a(s2_2.j(boxScope.a(modifierCompanion, titleAlignment), 0.0F, 40, 0.0F, 0.0F, 13),
                    g2.b_2.a_2.d);
            nd_2.b(o0_2.g(ru.dalmenix.search.R.string.captcha_dialog_title, composer), titleModifier, 0L, 0L, w3.o_2.j, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131036);
            // The icon modifier takes 16 through s2_2.f, alignment g2.b_2.a_2.c, and this.$onClose
            // as the handler argument of a0.o0_2.c.
            g2.h_2 closeModifier = a0.o0_2.c(boxScope.a(s2_2.f(modifierCompanion, 16), g2.b_2.a_2.c), false, null,
                    new p3.m_2(0), this.$onClose, 11);
            r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.ic_close_new, 0, composer), null, closeModifier,
                    n3.a_2.a(ru.dalmenix.search.R.color.tabor_base_hint_text_color, composer), composer, 56, 0);
            composer.z();
        } else {
            // Taken when the bit test fails; nothing is emitted.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
