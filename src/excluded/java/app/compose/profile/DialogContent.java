/*
 * Lays out a dialog from a DialogData2 as a vertical column: an optional header, an optional
 * message block, optional caller content and an optional row of up to three buttons. The outer
 * column, the message block and the button row are each emitted by the same steps. Those steps
 * take a key hash from q and a local map from u, check l, and call M. They then call
 * O(nodeFactory) or v depending on h, apply the h3.g_2.a_2 setters, and end with z. Every optional
 * part opens Y with its own key and is closed by S, whether or not it draws.
 */
package app.compose.profile;

import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.ButtonStyle;
import app.compose2.LabeledMenuButton;
import app.compose2.PrimaryButton;
import app.dialog.DismissOrCallFunction0;
import app.dialog2.DialogData2;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

import app.util.o2_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c3_2;
import i0.e3_2;
import i0.f3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.r0_2;
import app.ui2.s0_2;
import app.ui2.va_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.graphics.h1_2;

import app.runtime.q0_2;
import app.runtime.x4_2;
import app.runtime.y2_2;

import ru.dalmenix.search.R;

public final class DialogContent implements en.n_2 {
    /**
     * This object supplies every text, callback and confirm style that invoke reads.
     */
    public final DialogData2 dialogState;
    /**
     * An optional caller slot drawn between the message and the buttons. Null leaves that slot
     * empty.
     */
    public final en.o_2 content;

    public DialogContent(DialogData2 dialogState, en.o_2 content) {
        this.dialogState = dialogState;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;

        if (composer.w(changed & 1, (changed & 3) != 2)) {
            i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            // Long.hashCode folds the 64-bit value into an int as (int)(v ^ (v >>> 32)); for
            // example, 5 gives 5.
            int compositeKeyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 columnModifier = g2.g_2.c(modifierCompanion, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // If l returns null, p1.j_2.c is called and throw null then raises a
            // NullPointerException, so no node is emitted.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // Exactly one of O(nodeFactory) or v runs on each pass, chosen by h.
            if (composer.h()) {
                composer.O(nodeFactory);
            } else {
                composer.v();
            }
            // The setters are applied in a fixed order: measure policy, local map, hash, the
            // cf.a_2.c hash step, then the modifier. The nested nodes below keep this order, with
            // d0.p_2.b taking the two hash steps.
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, columnMeasurePolicy, composer);
            g_2$a_2$e setLocalMap = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocalMap, localMap, composer);
            Integer hashValue = compositeKeyHash;
            g_2$a_2$b setHash = h3.g_2.a_2.g;
            cf.a_2.d(setHash, hashValue, composer);
            g_2$a_2$a hashKeySetHash = h3.g_2.a_2.h;
            cf.a_2.c(composer, hashKeySetHash);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, columnModifier, composer);
            // The four texts are read once here. A null text leaves out its part, and these locals
            // decide whether the button row exists.
            DialogData2 data = this.dialogState;
            String title = data.title;
            String confirmText = data.confirmText;
            String secondaryText = data.secondaryText;
            String dismissText = data.dismissText;
            // With a title, va_2.a draws a header using headerBackground and headerContent from
            // LocalColors. Its content is a DialogIcon over the same data, wrapped under key
            // -1576714837.
            if (title != null) {
                composer.Y(-1672475688);
                g2.h_2 modifierD = j3_2.d(j3_2.e(modifierCompanion, 40), 1.0F);
                x4_2 localColors = ThemeColors2.LocalColors;
                va_2.a(modifierD, null, ((AppColors) composer.r(localColors)).headerBackground,
                        ((AppColors) composer.r(localColors)).headerContent, null, 0.0F,
                        z1.i_2.c(-1576714837, composer, new DialogIcon(data)), composer, 1572870, 50);
            } else {
                // -309665088 is the shared key for every empty branch: title, message, content and
                // the whole button row.
                composer.Y(-309665088);
            }
            composer.S();
            CharSequence message = data.message;
            g2.d_2.b_2 horizontalAlignment = g2.b_2.a_2.j;
            // A null message skips this node. Any non-null message gets a node built from
            // modifierJ, and DialogMessage decides how to draw it.
            if (message != null) {
                composer.Y(-1672429392);
                g2.h_2 modifierJ = s2_2.j(s2_2.h(16, 0.0F, 2, j3_2.d(modifierCompanion, 1.0F)), 0.0F, 14, 0.0F, 18, 5);
                e3_2 messageMeasurePolicy = c3_2.a(i0.g_2.a, horizontalAlignment, composer, 0);
                int messageKeyHash = Long.hashCode(composer.q());
                y2_2 messageLocalMap = composer.u();
                g2.h_2 messageModifier = g2.g_2.c(modifierJ, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeFactory);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, messageMeasurePolicy, composer);
                cf.a_2.d(setLocalMap, messageLocalMap, composer);
                d0.p_2.b(messageKeyHash, composer, setHash, composer, hashKeySetHash);
                cf.a_2.d(setModifier, messageModifier, composer);
                q0_2 localContentAlpha = r0_2.a;
                // Worked trace of the alpha below. With g() true, an h(contentColor) of 0.7 gives
                // 1.0 and 0.3 gives 0.87; with g() false the comparison flips, so 0.3 gives 1.0.
                long contentColor = ((h1_2) composer.r(s0_2.a_5)).a;
                // Full alpha when the content colour's luminance suits the current theme, otherwise 0.87
                p1.b0_2.a(localContentAlpha.a((((i1.e0_2) composer.r(i1.f0_2.a)).g()
                        ? f8.a_2.h(contentColor) > 0.5 : f8.a_2.h(contentColor) < 0.5) ? 1.0F : 0.87F),
                        z1.i_2.c(218834924, composer, new DialogMessage(data)), composer, 56);
                // z closes the message node opened by M above. The empty branch opened none, so it
                // has no z.
                composer.z();
            } else {
                composer.Y(-309665088);
            }
            composer.S();
            en.o_2 content = this.content;
            if (content != null) {
                composer.Y(-1672401589);
                Integer contentChanged = 6;
                // The slot gets i0.g0_2.a, the composer and a fixed changed value of 6. Both
                // branches close their own group with S.
                content.invoke(i0.g0_2.a, composer, contentChanged);
                composer.S();
            } else {
                composer.Y(-309665088);
                composer.S();
            }
            // The row, node included, is skipped only when all three texts are null. One non-null
            // text is enough to emit it, even if that button's callback is null and nothing is
            // drawn inside.
            if (dismissText == null && secondaryText == null && confirmText == null) {
                composer.Y(-309665088);
            } else {
                composer.Y(-1672395374);
                g2.h_2 modifierD2 = j3_2.d(modifierCompanion, 1.0F);
                g2.h_2 modifierJ2 = s2_2.j(s2_2.h(16, 0.0F, 2, modifierD2), 0.0F, 4, 0.0F, 16, 5);
                e3_2 buttonsMeasurePolicy = c3_2.a(i0.g_2.b, horizontalAlignment, composer, 6);
                int buttonsKeyHash = Long.hashCode(composer.q());
                y2_2 buttonsLocalMap = composer.u();
                g2.h_2 buttonsModifier = g2.g_2.c(modifierJ2, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeFactory);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, buttonsMeasurePolicy, composer);
                cf.a_2.d(setLocalMap, buttonsLocalMap, composer);
                d0.p_2.b(buttonsKeyHash, composer, setHash, composer, hashKeySetHash);
                cf.a_2.d(setModifier, buttonsModifier, composer);
                if (dismissText != null) {
                    composer.Y(-1727518441);
                    String dismiss = data.dismissText;
                    ButtonSize buttonSize = ButtonSize.XS;
                    g2.h_2 modifierB = f3_2.b(modifierCompanion, 1.0F);
                    // The dismiss handler is a DismissOrCallFunction0(2, data). It is rebuilt and
                    // stored with x only when I(data) is true or G returns the sentinel.
                    boolean dataChanged = composer.I(data);
                    Object onDismiss = composer.G();
                    if (dataChanged || onDismiss == p1.o_2.a_2.a) {
                        onDismiss = new DismissOrCallFunction0(2, data);
                        composer.x(onDismiss);
                    }
                    LabeledMenuButton.Content(modifierB, dismiss, buttonSize, null, false, false, null, (Function0) onDismiss, composer, 384, 504);
                } else {
                    composer.Y(-1732838568);
                }
                composer.S();
                // Secondary and confirm each need both text and callback. Each is preceded by an
                // o2_2.a spacer sized from R.dimen.dialog_buttons_spacing; dismiss has no spacer.
                if (secondaryText != null && data.onSecondary != null) {
                    composer.Y(-1727155059);
                    o2_2.a(j3_2.n(modifierCompanion, n3.d_2.a(R.dimen.dialog_buttons_spacing, composer)), composer);
                    String secondary = data.secondaryText;
                    ButtonSize buttonSize2 = ButtonSize.XS;
                    g2.h_2 modifierB2 = f3_2.b(modifierCompanion, 1.0F);
                    LabeledMenuButton.Content(modifierB2, secondary, buttonSize2, null, false, false, null, data.onSecondary, composer, 384, 504);
                } else {
                    composer.Y(-1732838568);
                }
                composer.S();
                if (confirmText != null && data.onConfirm != null) {
                    composer.Y(-1726522845);
                    o2_2.a(j3_2.n(modifierCompanion, n3.d_2.a(R.dimen.dialog_buttons_spacing, composer)), composer);
                    String confirm = data.confirmText;
                    ButtonSize buttonSize3 = ButtonSize.XS;
                    // A confirmStyle ordinal of 0 maps to PRIMARY and 1 to DANGER. Any other
                    // ordinal throws rm.m_2, so a new style constant needs a case here.
                    int ordinal = data.confirmStyle.ordinal();
                    ButtonStyle buttonStyle;
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw new rm.m_2();
                        }
                        buttonStyle = ButtonStyle.DANGER;
                    } else {
                        buttonStyle = ButtonStyle.PRIMARY;
                    }
                    g2.h_2 modifierB3 = f3_2.b(modifierCompanion, 1.0F);
                    PrimaryButton.Content(modifierB3, confirm, buttonSize3, buttonStyle, null, false, false, false, false, false, null, null, null,
                            null, false, null, null, null, data.onConfirm, composer, 384, 0, 262128);
                } else {
                    composer.Y(-1732838568);
                }
                composer.S();
                // Ends the button row node. The S below then closes the row's group.
                composer.z();
            }
            composer.S();
            // Closes the outer column node from the first M, whether or not the row was drawn.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
