/*
 * Draws a header in a fixed order. First comes the optional leading content callable, then the
 * optional label text, then a row node holding an optional close button, a weighted c2_2 spacer
 * and one icon button per ToolBarAction in items. A null content, label, onClose or items skips
 * only that part; the others still draw. The label style is built from three density-converted
 * sizes, the stored fontSize and ThemeColors2's default style. The row node uses the same M, h, O
 * or v, value writes and z sequence as LabeledContent.
 */
package app.compose;

import app.util.o2_2;

import e4.u_2;

import h3.c0_2$a;

import i0.c2_2;
import i0.c3_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import ui.runtime.helpers.j2_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.graphics.h1_2;

import app.runtime.y2_2;

import app.saver.b3_2;

import app.core.n0_2;

import app.ui.calling.ThemeColors2;

import app.fragment.ToolBarAction;

import widgets.IconActionButton;

public final class LabeledContentWithTitle implements en.n_2 {
    public final en.n_2 content;
    public final String label;
    public final long fontSize;
    public final Function0 onClose;
    public final int closeLabelId;
    public final h1_2 color;
    public final List items;

    public LabeledContentWithTitle(en.n_2 content, String label, long fontSize, Function0 onClose, int closeLabelId, h1_2 color, List items) {
        this.content = content;
        this.label = label;
        this.fontSize = fontSize;
        this.onClose = onClose;
        this.closeLabelId = closeLabelId;
        this.color = color;
        this.items = items;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            en.n_2 contentLambda = content;
            if (contentLambda == null) {
                composer.Y(-736616165);
            } else {
                composer.Y(1915900838);
                // The content is invoked with changed 0 before anything else, so it always appears
                // ahead of the label.
                contentLambda.invoke(composer, 0);
            }
            composer.S();
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            String label = this.label;
            if (label != null) {
                composer.Y(-736403628);
                e4.d_2 density = (e4.d_2) composer.r(j2_2.h_4);
                // The numbers 20, 24 and 0.15 go through density.P, and the results feed the b3_2
                // style together with the stored fontSize.
                long size20 = density.P(20);
                Object unit20 = u_2.b;
                long size24 = density.P(24);
                Object unit24 = u_2.b;
                long size015 = density.P((float) 0.15);
                Object unit015 = u_2.b;
                g2.h_2 textModifier = s2_2.h(56, 0.0F, 2, j3_2.d(companion, 1.0F));
                w3.o_2 fontWeight = w3.o_2.j;
                Object textStyleDefault = b3_2.d;
                long fontSizeValue = this.fontSize;
                // The b3_2 built here is passed through ThemeColors2.withDefaultTextStyle, and
                // only that result reaches n0_2.b.
                b3_2 textStyle = ThemeColors2.withDefaultTextStyle(new b3_2(fontSizeValue, size20, fontWeight, null, null, size015, null, 3, 0, size24, 16613240));
                long textSize14 = e4.v_2.f(14);
                long textSize20 = e4.v_2.f(20);
                long lineSpacing = e4.v_2.d(0.25);
                // The label uses textModifier, which is s2_2.h(56, 0, 2, ...) applied to
                // j3_2.d(companion, 1.0F). The t0.i_2 value combines the sizes 14 and 20 with
                // 0.25.
                n0_2.b(label, textModifier, textStyle, null, 2, false, 1, 0, null, new t0.i_2(textSize14, textSize20, lineSpacing), composer, 1794096, 392);
            } else {
                composer.Y(-739455516);
            }
            composer.S();
            g2.h_2 rowModifier = s2_2.h(4, 0.0F, 2, j3_2.d(companion, 1.0F));
            e3_2 columnScope = c3_2.a(i0.g_2.a, g2.b_2.a_2.j, composer, 0);
            int hashCode = Long.hashCode(composer.q());
            y2_2 compositionLocalMap = composer.u();
            g2.h_2 rowModifier2 = g2.g_2.c(rowModifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a factory = h3.g_2.a_2.b_5;
            // This is the same precondition as in LabeledContent: a null composer.l() makes the
            // method throw before the row node is started.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(factory);
            } else {
                composer.v();
            }
            // The row writes its values in the same sequence as LabeledContent, with the c3_2.a
            // result in place of a measure policy.
            cf.a_2.d(h3.g_2.a_2.f_4, columnScope, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, compositionLocalMap, composer);
            Integer integer = hashCode;
            cf.a_2.d(h3.g_2.a_2.g, integer, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, rowModifier2, composer);
            Function0 close = onClose;
            // The close button exists only for a non-null onClose. It passes closeLabelId first,
            // R.string.close third, the stored color, and onClose as the action.
            if (close != null) {
                composer.Y(-1207818646);
                Integer integer1 = ru.dalmenix.search.R.string.close;
                IconActionButton.render(closeLabelId, null, integer1, false, null, null, color, close, composer, 0, 58);
            } else {
                composer.Y(-1212156600);
            }
            composer.S();
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            // The c2_2 with weight 1.0 sits between the close button and the item buttons; its
            // weight must be positive to get past the check above.
            o2_2.a(new c2_2(1.0F, true), composer);
            List itemList = items;
            if (itemList == null) {
                composer.Y(-1207509112);
            } else {
                composer.Y(-1207509111);
                // Each element must be a ToolBarAction, or the cast fails here. Buttons are drawn
                // in list order from drawable, tintColor and func, and an empty list draws none.
                for (ToolBarAction item : (List<ToolBarAction>) itemList) {
                    IconActionButton.render(item.drawable, null, null, false, null, null, item.tintColor, item.func, composer, 0, 62);
                }
            }
            composer.S();
            composer.z();
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
