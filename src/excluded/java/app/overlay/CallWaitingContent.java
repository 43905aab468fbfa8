/*
 * Draws a call-waiting screen as one column on the composer. It shows a header card with
 * headerText, then either the number to call with copy and call buttons or an expired notice with
 * a call-again button, and then hints, the phone, a help link and finally bottomContent.
 * numberExpired is tested in three separate conditionals, and every group or keyed block opened on
 * the composer is closed before its parent closes. The four callbacks are wrapped in small
 * Function0 objects that are rebuilt only when the composer reports a change. Nearly every gap is
 * built from the same padding value of 16.
 */
package app.overlay;

import app.flow.u_2;

import android.content.Context;

import app.util.o2_2;

import ru.dalmenix.search2.core_ui.components.ButtonSize;
import buttons.ButtonStyle;
import buttons.PrimaryButtonKt;

import e4.v_2;

import f3.a1_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c0_2;
import i0.c2_2;
import i0.c3_2;
import i0.e0_2;
import i0.e3_2;
import i0.j3_2;
import i0.p_2;
import i0.s2_2;

import app.ui2.nd_2;
import app.ui2.o3_2;
import app.ui2.va_2;

import ui.runtime.helpers.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l2.o0_2;

import app.lottie.compose.s_2;

import app.graphics.g2_2;
import app.graphics.p2_2;

import p1.o_2$a_2$a;
import app.runtime.y2_2;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.widgets.BBTextView;

/**
 * All fields are final and set once, and invoke reads them on every call, so showing different
 * text or callbacks takes a new instance.
 */
public final class CallWaitingContent implements en.n_2 {
    public final boolean numberExpired;
    public final Function0 onCall;
    public final Function0 onCallAgain;
    public final String phone;
    public final Function0 onHelpClick;
    public final en.n_2 bottomContent;
    public final String headerText;
    public final String callNumber;
    public final Function0 onCopyClick;

    public CallWaitingContent(boolean numberExpired, Function0 onCall, Function0 onCallAgain, String phone,
            Function0 onHelpClick, en.n_2 bottomContent, String headerText, String callNumber,
            Function0 onCopyClick) {
        this.numberExpired = numberExpired;
        this.onCall = onCall;
        this.onCallAgain = onCallAgain;
        this.phone = phone;
        this.onHelpClick = onHelpClick;
        this.bottomContent = bottomContent;
        this.headerText = headerText;
        this.callNumber = callNumber;
        this.onCopyClick = onCopyClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int changed = (Integer) changedArg;
        // Content is emitted only when composer.w returns true; its arguments are bit 0 of changed
        // and whether the low two bits differ from 2. For changed = 2 both are off and the else
        // branch runs, while changed = 0, which bottomContent later receives, gives a second
        // argument of true.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            e0_2 columnPolicy = c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer, 48);
            // Long.hashCode folds the 64-bit value from composer.q() into an int by XOR-ing its
            // two halves; for example, 0x100000002 becomes 1 ^ 2 = 3.
            int columnKeyHash = Long.hashCode(composer.q());
            y2_2 columnLocals = composer.u();
            g2.h_2.a_2 modifier = g2.h_2.a_2.b;
            g2.h_2 columnModifier = g2.g_2.c(modifier, composer);
            h3.g_2.B1.getClass();
            c0_2$a nodeConstructor = h3.g_2.a_2.b_5;
            // When composer.l() returns null, p1.j_2.c() is called and throw null raises a
            // NullPointerException, so nothing below it runs.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            // This column group stays open until the composer.z() after bottomContent; each nested
            // group below must close with its own z before that one.
            composer.M();
            // composer.h() chooses between composer.O with nodeConstructor and composer.v(), and
            // the same choice is repeated for all four groups in this method.
            if (composer.h()) {
                composer.O(nodeConstructor);
            } else {
                composer.v();
            }
            // The setters from h3.g_2.a_2 are applied in a fixed order (measure policy, locals,
            // key hash with its applyKeyHash step, then modifier), and each later group repeats
            // that order.
            g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
            cf.a_2.d(setMeasurePolicy, columnPolicy, composer);
            g_2$a_2$e setLocals = h3.g_2.a_2.e_4;
            cf.a_2.d(setLocals, columnLocals, composer);
            Integer boxedKeyHash = columnKeyHash;
            g_2$a_2$b setKeyHash = h3.g_2.a_2.g;
            cf.a_2.d(setKeyHash, boxedKeyHash, composer);
            g_2$a_2$a applyKeyHash = h3.g_2.a_2.h;
            cf.a_2.c(composer, applyKeyHash);
            g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
            cf.a_2.d(setModifier, columnModifier, composer);
            float padding = 16;
            o2_2.a(j3_2.k(modifier, padding), composer);

            // Header card
            g2.h_2 headerPadding = s2_2.h(padding, 0.0F, 2, modifier);
            g2.d_2 topStart = g2.b_2.a_2.a;
            a1_2 headerPolicy = p_2.d(topStart, false);
            int headerKeyHash = Long.hashCode(composer.q());
            y2_2 headerLocals = composer.u();
            g2.h_2 headerModifier = g2.g_2.c(headerPadding, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(nodeConstructor);
            } else {
                composer.v();
            }
            cf.a_2.d(setMeasurePolicy, headerPolicy, composer);
            cf.a_2.d(setLocals, headerLocals, composer);
            // d0.p_2.b receives the same key hash, setter and applyKeyHash that the column group
            // passed in two separate calls.
            d0.p_2.b(headerKeyHash, composer, setKeyHash, composer, applyKeyHash);
            cf.a_2.d(setModifier, headerModifier, composer);
            va_2.a(null, r0.g_2.b(12), n3.a_2.a(R.color.tabor_base_light_colored_window_background, composer),
                    0L, null, 0.0F, z1.i_2.c(86269071, composer, new TextContentBuilder(0, headerText)), composer,
                    1572864, 57);
            composer.z();
            o2_2.a(j3_2.k(modifier, padding), composer);
            boolean expired = numberExpired;
            o_2$a_2$a emptyValue = p1.o_2.a_2.a;
            // This first test of numberExpired picks the title text, and it adds the number box
            // only while the number is valid; each branch opens composer.Y with its own key and
            // closes it with composer.S.
            if (!expired) {
                composer.Y(-1687383699);
                g2.h_2 titleModifier = s2_2.h(64, 0.0F, 2, modifier);
                int stable = BBTextView.stableFlags;
                nd_2.c(BBTextView.BbParser.parse((Context) composer.r(s0_2.b_5),
                        o0_2.g(R.string.registration_receive_call_call_number_title, composer)), titleModifier,
                        n3.a_2.a(R.color.tabor_base_text_color, composer), v_2.f(14), null, 0L, new d4.h_2(3),
                        0L, 0, false, 0, 0, null, null, null, composer, 3120, 0, 261616);
                o2_2.a(j3_2.k(modifier, padding), composer);

                // Bordered box with the number to call and a copy button
                g2.h_2 numberOuter = s2_2.h(32, 0.0F, 2, modifier);
                r0.f_2 numberShape = r0.g_2.b(padding);
                g2.h_2 numberPadding = s2_2.h(padding, 0.0F, 2,
                        u_2.a(numberOuter, 1, n3.a_2.a(R.color.tabor_base_hint_text_color, composer), numberShape));
                a1_2 numberBoxPolicy = p_2.d(topStart, false);
                int numberBoxKeyHash = Long.hashCode(composer.q());
                y2_2 numberBoxLocals = composer.u();
                g2.h_2 numberBoxModifier = g2.g_2.c(numberPadding, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeConstructor);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, numberBoxPolicy, composer);
                cf.a_2.d(setLocals, numberBoxLocals, composer);
                d0.p_2.b(numberBoxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                cf.a_2.d(setModifier, numberBoxModifier, composer);
                g2.d_2.b_2 centerVertically = g2.b_2.a_2.k;
                e3_2 rowPolicy = c3_2.a(i0.g_2.a, centerVertically, composer, 48);
                int rowKeyHash = Long.hashCode(composer.q());
                y2_2 rowLocals = composer.u();
                g2.h_2 rowModifier = g2.g_2.c(modifier, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                }
                composer.M();
                if (composer.h()) {
                    composer.O(nodeConstructor);
                } else {
                    composer.v();
                }
                cf.a_2.d(setMeasurePolicy, rowPolicy, composer);
                cf.a_2.d(setLocals, rowLocals, composer);
                d0.p_2.b(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                cf.a_2.d(setModifier, rowModifier, composer);
                long numberSize = v_2.f(24);
                w3.o_2 numberWeight = w3.o_2.l;
                long numberColor = n3.a_2.a(R.color.tabor_base_primary_text_color, composer);
                nd_2.b(callNumber, null, numberColor, numberSize, numberWeight, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 199680, 0, 131026);
                Function0 copyClick = this.onCopyClick;
                // A new DelegatingAction is built only when composer.X reports that onCopyClick
                // changed or composer.G() returns the emptyValue marker; otherwise the object from
                // G is reused.
                boolean copyChanged = composer.X(copyClick);
                Object copyAction = composer.G();
                if (copyChanged || copyAction == emptyValue) {
                    copyAction = new DelegatingAction(0, copyClick);
                    composer.x(copyAction);
                }
                o3_2.a((Function0) copyAction, null, false, ScrollDeltas.iconContent, composer, 24576, 14);
                // The two closes in a row end the row group first and then the bordered number box
                // group.
                composer.z();
                composer.z();
                o2_2.a(j3_2.k(modifier, padding), composer);
                composer.S();
            } else {
                // The expired branch shows only the expired message and a spacer; callNumber and
                // onCopyClick are not used on this path.
                composer.Y(-1685414021);
                g2.h_2 expiredModifier = s2_2.h(64, 0.0F, 2, modifier);
                int stable = BBTextView.stableFlags;
                nd_2.c(BBTextView.BbParser.parse((Context) composer.r(s0_2.b_5),
                        o0_2.g(R.string.receive_call_phone_number_expired, composer)), expiredModifier,
                        n3.a_2.a(R.color.tabor_base_text_color, composer), v_2.f(14), null, 0L, new d4.h_2(3),
                        0L, 0, false, 0, 0, null, null, null, composer, 3120, 0, 261616);
                o2_2.a(j3_2.k(modifier, padding), composer);
                composer.S();
            }
            // The second test picks the full-width button: PRIMARY with the do_call text and
            // onCall when valid, DANGER with the call-again text and onCallAgain when expired.
            // Both use size L and cache their wrapper the same way as the copy action.
            if (!expired) {
                composer.Y(-1684790425);
                g2.h_2 buttonModifier = s2_2.h(padding, 0.0F, 2, j3_2.d(modifier, 1.0F));
                String buttonText = o0_2.g(R.string.do_call, composer);
                ButtonSize buttonSize = ButtonSize.L;
                ButtonStyle buttonStyle = ButtonStyle.PRIMARY;
                Function0 callClick = onCall;
                boolean callChanged = composer.X(callClick);
                Object callAction = composer.G();
                if (callChanged || callAction == emptyValue) {
                    callAction = new CallButtonAction(0, callClick);
                    composer.x(callAction);
                }
                PrimaryButtonKt.primaryButton(buttonModifier, buttonText, buttonSize, buttonStyle, null, false, false,
                        false, false, false, null, null, null, null, false, null, null, null, (Function0) callAction,
                        composer, 100666758, 0, 261872);
                composer.S();
            } else {
                composer.Y(-1684293557);
                g2.h_2 buttonModifier = s2_2.h(padding, 0.0F, 2, j3_2.d(modifier, 1.0F));
                String buttonText = o0_2.g(R.string.receive_call_call_again, composer);
                ButtonSize buttonSize = ButtonSize.L;
                ButtonStyle buttonStyle = ButtonStyle.DANGER;
                Function0 callAgainClick = onCallAgain;
                boolean callAgainChanged = composer.X(callAgainClick);
                Object callAgainAction = composer.G();
                if (callAgainChanged || callAgainAction == emptyValue) {
                    callAgainAction = new CallAgainButtonAction(0, callAgainClick);
                    composer.x(callAgainAction);
                }
                PrimaryButtonKt.primaryButton(buttonModifier, buttonText, buttonSize, buttonStyle, null, false, false,
                        false, false, false, null, null, null, null, false, null, null, null,
                        (Function0) callAgainAction, composer, 100666758, 0, 261872);
                composer.S();
            }
            String phoneText = phone;
            // For a valid number only, the third test adds the R.raw.call_waiting resource through
            // m9.e0_2.c and m9.i_2.a, then hint 3 with the phone filled in. The expired path still
            // opens a keyed block so that the shared composer.S below has one to close.
            if (!expired) {
                composer.Y(-1683733418);
                o2_2.a(j3_2.k(modifier, padding), composer);
                m9.i_2.a(m9.e0_2.c(new s_2.e_2(R.raw.call_waiting), composer).getValue(), null, null, composer,
                        1572864, 0, 4194238);
                o2_2.a(j3_2.k(modifier, padding), composer);
                g2.h_2 hintModifier = s2_2.h(padding, 0.0F, 2, modifier);
                nd_2.c(BBTextView.BbParser.parse((Context) composer.r(s0_2.b_5),
                        o0_2.h(R.string.registration_receive_call_hint_3, new Object[]{phoneText}, composer)),
                        hintModifier, n3.a_2.a(R.color.tabor_base_primary_text_color, composer), v_2.f(13), null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, null, composer, 3120, 0, 262128);
            } else {
                composer.Y(-1690519659);
            }
            // This closes whichever keyed block the branch above opened; moving it into one branch
            // would leave the other branch unbalanced.
            composer.S();
            o2_2.a(j3_2.k(modifier, padding), composer);
            g2.h_2 firstHintModifier = s2_2.h(padding, 0.0F, 2, modifier);
            // Hint 1 goes to nd_2.b as a plain string, while hint 2 and the other parsed texts
            // pass through BBTextView.BbParser.parse with the Context from composer.r(s0_2.b_5)
            // and then go to nd_2.c.
            nd_2.b(o0_2.g(R.string.registration_receive_call_hint_1, composer), firstHintModifier,
                    n3.a_2.a(R.color.tabor_base_hint_text_color, composer), v_2.f(13), null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            o2_2.a(j3_2.k(modifier, padding), composer);
            g2.h_2 secondHintModifier = s2_2.h(padding, 0.0F, 2, modifier);
            nd_2.c(BBTextView.BbParser.parse((Context) composer.r(s0_2.b_5),
                    o0_2.g(R.string.registration_receive_call_hint_2, composer)), secondHintModifier,
                    n3.a_2.a(R.color.tabor_base_hint_text_color, composer), v_2.f(13), null, 0L, null, 0L, 0,
                    false, 0, 0, null, null, null, composer, 3120, 0, 262128);
            // This is the only spacer in the column that is given 24 instead of padding.
            o2_2.a(j3_2.k(modifier, 24), composer);

            // Divider strip
            g2.h_2 dividerModifier = j3_2.k(j3_2.d(modifier, 1.0F), padding);
            long dividerColor = n3.a_2.a(R.color.tabor_base_secondary_background, composer);
            p2_2 rectangleShape = g2_2.a;
            o2_2.a(a0.o_2.b(dividerModifier, dividerColor, rectangleShape), composer);
            o2_2.a(j3_2.k(modifier, padding), composer);
            // The phone appears twice: in hint 3 when the number is valid, and here in every case,
            // both times as an o0_2.h format argument.
            String phoneLine = o0_2.h(R.string.restore_password_your_phone, new Object[]{phoneText}, composer);
            long phoneSize = v_2.f(16);
            nd_2.b(phoneLine, null, n3.a_2.a(R.color.tabor_base_primary_text_color, composer), phoneSize, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131058);
            o2_2.a(j3_2.k(modifier, padding), composer);
            Function0 helpClick = this.onHelpClick;
            boolean helpChanged = composer.X(helpClick);
            Object helpAction = composer.G();
            // onHelpClick is wrapped in ActionDispatcher kind 0, whose invoke just runs it. The
            // wrapper goes to a0.o0_2.c with the base modifier, and the result becomes the help
            // text's modifier.
            if (helpChanged || helpAction == emptyValue) {
                helpAction = new ActionDispatcher(0, helpClick);
                composer.x(helpAction);
            }
            g2.h_2 helpModifier = a0.o0_2.c(modifier, false, null, null, (Function0) helpAction, 15);
            String helpText = o0_2.g(R.string.fragment_registration_2_code_change_help, composer);
            long helpColor = n3.a_2.a(R.color.tabor_base_hint_text_color, composer);
            w3.o_2 helpWeight = w3.o_2.l;
            nd_2.b(helpText, helpModifier, helpColor, v_2.f(16), helpWeight, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 199680, 0, 131024);
            o2_2.a(j3_2.k(modifier, padding), composer);

            // Background filler taking the remaining height
            g2.h_2 fillerModifier = j3_2.d(modifier, 1.0F);
            // The weight given to c2_2 must be above zero, or j0.a_2.a is called with this
            // message; the constant 1.0 meets that rule.
            if (!(1.0F > 0.0)) {
                j0.a_2.a("invalid weight; must be greater than zero");
            }
            o2_2.a(a0.o_2.b(fillerModifier.J1(new c2_2(1.0F, true)),
                    n3.a_2.a(R.color.tabor_base_secondary_background, composer), rectangleShape), composer);
            // bottomContent is invoked last, still inside the column group, with a changed value
            // of 0; the composer.z() after it closes the column opened at the top.
            Integer noChanges = 0;
            bottomContent.invoke(composer, noChanges);
            composer.z();
        } else {
            // When composer.w returns false, nothing is emitted and only composer.P() runs, while
            // invoke still returns Unit.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
