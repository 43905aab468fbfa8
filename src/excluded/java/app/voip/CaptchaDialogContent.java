/*
 * Builds the captcha dialog body from the nine values captured at construction. It creates an
 * outer column whose first child is a full-width va_2 element with CaptchaCloseButton as its
 * content, then a padded column with the captcha layout, a hint line, an inner column with the
 * code field and an optional error line, and the send button. The captcha layout uses objects
 * cached in composer slots (measurer, layout scope, a Boolean state, a constraint set and a Unit
 * state). CaptchaLayoutMeasurePolicy, CaptchaLayoutInvalidator and CaptchaLayoutContent receive
 * the same instances. Callback wrappers are rebuilt only when composer.X(...) returns true for the
 * stored function or the slot is empty.
 */
package app.voip;

import android.graphics.Bitmap;

import gifts.DispatchFunction0Args;
import app.callbacks.ValueChangeHandler;
import kotlin.jvm.functions.Function2;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.design.ButtonStyle;
import app.compose2.PrimaryButton;
import app.nodes.ComposeUpdater;
import app.state.RememberFactories;
import app.util.Spacer;

import f3.a1_2;
import f3.l0_2;
import f3.y0_2;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c0_2;
import i0.e0_2;
import i0.j3_2;
import i0.k1_2;
import i0.s2_2;

import app.ui2.nd_2;
import app.ui2.t5_2;
import app.ui2.va_2;

import ui.runtime.helpers.j2_2;
import ui.runtime.helpers.y3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import l2.d0_2;
import l2.g0_2;
import l2.o0_2;

import app.runtime.f2_2;
import app.runtime.h2_2;
import p1.o_2$a_2$a;
import app.runtime.s0_2;
import app.runtime.t2_2;
import app.runtime.y2_2;

import app.saver.b3_2;

import app.core.u1_2;

public final class CaptchaDialogContent implements Function2 {
    /**
     * Handed to CaptchaCloseButton; this class never calls it directly.
     */
    public final Function0<Unit> $onClose;
    public final Bitmap $captchaImage;
    public final Function0<Unit> $onReload;
    /**
     * Passed to t5_2.a together with a ValueChangeHandler that wraps $onInputChange.
     */
    public final String $inputText;
    public final Function1<? super String, Unit> $onInputChange;
    /**
     * Passed to t5_2.a and also decides whether the error text line is added under the field.
     */
    public final boolean $isError;
    public final g2.h_2 $modifier;
    /**
     * Forwarded unchanged to PrimaryButton.button; this class does no input check of its own to
     * decide it.
     */
    public final boolean $sendEnabled;
    public final Function0<Unit> $onSend;

    public CaptchaDialogContent(g2.h_2 modifier,
                         Function0<Unit> onClose,
                         boolean sendEnabled,
                         Function0<Unit> onSend,
                         Bitmap captchaImage,
                         Function0<Unit> onReload,
                         String inputText,
                         Function1<? super String, Unit> onInputChange,
                         boolean isError) {
        this.$modifier = modifier;
        this.$onClose = onClose;
        this.$sendEnabled = sendEnabled;
        this.$onSend = onSend;
        this.$captchaImage = captchaImage;
        this.$onReload = onReload;
        this.$inputText = inputText;
        this.$onInputChange = onInputChange;
        this.$isError = isError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changed = (Integer) obj2;
        // Same two-bit test as in CaptchaCloseButton; when it fails, only composer.P() runs.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // outer column
            i0.g_2.m_2 arrangement = i0.g_2.c;
            g2.d_2.a_2 horizontalAlignment = g2.b_2.a_2.m;
            // arrangement and horizontalAlignment are reused for all three column policies, so
            // every column shares the same layout rules.
            e0_2 columnPolicy = c0_2.a(arrangement, horizontalAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.q());
            y2_2 localMap = composer.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 modifierMaterialize = g2.g_2.c(modifierCompanion, composer);
            // A single node factory serves all three node blocks in this method.
            c0_2$a composeNodeFactory = h3.g_2.a_2.b_5;
            // Each of the three node blocks repeats this guard: a null from composer.l() ends in
            // p1.j_2.c() and `throw null`.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(composeNodeFactory);
            } else {
                composer.v();
            }
            // The four setter keys are kept in locals because the content and field columns reuse
            // them.
            g_2$a_2$c alignmentSetter = h3.g_2.a_2.f_4;
            ComposeUpdater.set(alignmentSetter, columnPolicy, composer);
            g_2$a_2$e densitySetter = h3.g_2.a_2.e_4;
            ComposeUpdater.set(densitySetter, localMap, composer);
            g_2$a_2$b hashCodeKey = h3.g_2.a_2.g;
            ComposeUpdater.set(hashCodeKey, Integer.valueOf(keyHash), composer);
            g_2$a_2$a hashKey = h3.g_2.a_2.h;
            ComposeUpdater.update(composer, hashKey);
            g_2$a_2$d modifierKey = h3.g_2.a_2.d_4;
            ComposeUpdater.set(modifierKey, modifierMaterialize, composer);
            // this.$modifier applies only to this full-width element; the outer column itself is
            // materialized from the bare companion modifier.
            va_2.a(j3_2.d(this.$modifier, 1.0F), null, 0L, 0L, null, 0.0F,
                    z1.i_2.c(-899500933, composer, new CaptchaCloseButton(this.$onClose)), composer, 1572864, 62);
            float spacing = 16;
            // content column with padding
            g2.h_2 modifierPaddingValues = s2_2.j(s2_2.h(spacing, 0.0F, 2, modifierCompanion), 0.0F, spacing, 0.0F, 32, 5);
            e0_2 columnPolicy2 = c0_2.a(arrangement, horizontalAlignment, composer, 0);
            int keyHash2 = Long.hashCode(composer.q());
            y2_2 localMap2 = composer.u();
            g2.h_2 modifierMaterialize2 = g2.g_2.c(modifierPaddingValues, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(composeNodeFactory);
            } else {
                composer.v();
            }
            ComposeUpdater.set(alignmentSetter, columnPolicy2, composer);
            ComposeUpdater.set(densitySetter, localMap2, composer);
            // Here keyHash2 and both hash keys go through one d0.p_2.b call instead of the
            // separate set and update calls used for the outer column.
            d0.p_2.b(keyHash2, composer, hashCodeKey, composer, hashKey);
            ComposeUpdater.set(modifierKey, modifierMaterialize2, composer);
            g2.d_2.a_2 centerHorizontally = g2.b_2.a_2.n;
            // The captcha layout's modifier is centred with k1_2 and given 56 through j3_2.e.
            g2.h_2 imageBoxModifier = j3_2.e(new k1_2(centerHorizontally), 56);
            // These two composer.Y calls are matched by the composer.S just below and the one
            // after l0_2.a; keep them paired when editing.
            composer.Y(-1003410150);
            composer.Y(212064437);
            composer.S();
            // Density is read here because the measurer is built from it, but the measurer is
            // created only when its slot is empty, so a later density value does not replace it.
            e4.d_2 density = (e4.d_2) composer.r(j2_2.h_4);
            // Each cached value is created only when composer.G() returns the empty marker and is
            // then handed to composer.x; the read order (measurer, scope, Boolean state,
            // constraint set, Unit state, policy, invalidator, semantics) must stay fixed.
            Object measurerValue = composer.G();
            o_2$a_2$a emptyComposerValue = p1.o_2.a_2.a;
            if (measurerValue == emptyComposerValue) {
                measurerValue = new k4.v_2(density);
                composer.x(measurerValue);
            }
            k4.v_2 measurer = (k4.v_2) measurerValue;
            Object scopeValue = composer.G();
            if (scopeValue == emptyComposerValue) {
                scopeValue = new k4.k_2();
                composer.x(scopeValue);
            }
            k4.k_2 layoutScope = (k4.k_2) scopeValue;
            Object booleanStateValue = composer.G();
            if (booleanStateValue == emptyComposerValue) {
                // The Boolean state starts false and is shared by the measure policy and the
                // invalidator.
                booleanStateValue = y0_2.g(Boolean.FALSE);
                composer.x(booleanStateValue);
            }
            f2_2 mutableState = (f2_2) booleanStateValue;
            Object constraintSetValue = composer.G();
            if (constraintSetValue == emptyComposerValue) {
                constraintSetValue = new k4.n_2(layoutScope);
                composer.x(constraintSetValue);
            }
            k4.n_2 constraintSet = (k4.n_2) constraintSetValue;
            Object unitStateValue = composer.G();
            if (unitStateValue == emptyComposerValue) {
                Unit unit = Unit.INSTANCE;
                // The Unit state, built with h2_2.a, is shared by the measure policy and
                // CaptchaLayoutContent.
                t2_2 unitState = new t2_2<>(unit, h2_2.a);
                composer.x(unitState);
                unitStateValue = unitState;
            }
            f2_2 mutableState2 = (f2_2) unitStateValue;
            // The non-short-circuit `|` makes both composer.I and composer.e run on every pass;
            // the policy is rebuilt if either returns true or the slot is empty.
            boolean measurerChanged = composer.I(measurer) | composer.e(257);
            Object measurePolicyValue = composer.G();
            if (measurerChanged || measurePolicyValue == emptyComposerValue) {
                // All four shared objects go into the policy, so it acts on the same instances as
                // the invalidator and the layout content.
                measurePolicyValue = new CaptchaLayoutMeasurePolicy(mutableState2, measurer, constraintSet, mutableState);
                composer.x(measurePolicyValue);
            }
            a1_2 measurePolicy = (a1_2) measurePolicyValue;
            Object invalidatorValue = composer.G();
            if (invalidatorValue == emptyComposerValue) {
                // The invalidator is created once and never rebuilt; it holds only the Boolean
                // state and the constraint set, which are cached above.
                invalidatorValue = new CaptchaLayoutInvalidator(mutableState, constraintSet);
                composer.x(invalidatorValue);
            }
            Function0 invalidator = (Function0) invalidatorValue;
            boolean measurerChanged2 = composer.I(measurer);
            Object semanticsValue = composer.G();
            if (measurerChanged2 || semanticsValue == emptyComposerValue) {
                // Rebuilt whenever composer.I(measurer) returns true, and applied to
                // imageBoxModifier through p3.w_2.a.
                semanticsValue = new CaptchaLayoutSemantics(measurer);
                composer.x(semanticsValue);
            }
            l0_2.a(p3.w_2.a(imageBoxModifier, false, (Function1) semanticsValue),
                    z1.i_2.c(1200550679, composer,
                            new CaptchaLayoutContent(mutableState2, layoutScope, invalidator, this.$captchaImage, this.$onReload)),
                    measurePolicy, composer, 48);
            composer.S();
            Spacer.spacer(j3_2.e(modifierCompanion, spacing), composer);
            nd_2.b(o0_2.g(ru.dalmenix.search.R.string.captcha_dialog_image_click, composer), null, 0L, e4.v_2.f(14), null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
            // The focus requester comes from RememberFactories.remember; if that returns the empty
            // marker, u1_2.a(composer) supplies it instead.
            Object focusRequesterValue = RememberFactories.remember(modifierCompanion, 10, composer);
            d0_2 focusRequester = (d0_2) (focusRequesterValue == emptyComposerValue ? u1_2.a(composer) : focusRequesterValue);
            y3_2 keyboardController = (y3_2) composer.r(j2_2.q_3);
            Unit unit = Unit.INSTANCE;
            boolean keyboardControllerChanged = composer.X(keyboardController);
            Object focusEffectValue = composer.G();
            if (keyboardControllerChanged || focusEffectValue == emptyComposerValue) {
                // The focus effect is recreated when keyboardController changes; it holds the same
                // focusRequester that is attached to the field below.
                focusEffectValue = new CaptchaFocusEffect(focusRequester, keyboardController, null);
                composer.x(focusEffectValue);
            }
            // Unit.INSTANCE is passed as the key argument alongside the effect.
            s0_2.e((Function2) focusEffectValue, unit, composer);
            // input field column
            e0_2 columnPolicy3 = c0_2.a(arrangement, horizontalAlignment, composer, 0);
            int keyHash3 = Long.hashCode(composer.q());
            y2_2 localMap3 = composer.u();
            g2.h_2 modifierMaterialize3 = g2.g_2.c(modifierCompanion, composer);
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            if (composer.h()) {
                composer.O(composeNodeFactory);
            } else {
                composer.v();
            }
            ComposeUpdater.set(alignmentSetter, columnPolicy3, composer);
            ComposeUpdater.set(densitySetter, localMap3, composer);
            d0.p_2.b(keyHash3, composer, hashCodeKey, composer, hashKey);
            ComposeUpdater.set(modifierKey, modifierMaterialize3, composer);
            // The field is full width and tied to focusRequester, the same instance the focus
            // effect receives.
            g2.h_2 fieldModifier = g0_2.a(j3_2.d(modifierCompanion, 1.0F), focusRequester);
            r0.f_2 shape = r0.g_2.b(12);
            // The text style is a copy of the one read from nd_2.a, with w3.o_2.j in the weight
            // slot, the same value the title uses.
            b3_2 textStyle = b3_2.a((b3_2) composer.r(nd_2.a), 0L, 0L, w3.o_2.j, null, null, 0L, 0, 0L, null, null,
                    16777211);
            Function1<? super String, Unit> onInputChange = this.$onInputChange;
            boolean inputChangeChanged = composer.X(onInputChange);
            Object valueChangeValue = composer.G();
            if (inputChangeChanged || valueChangeValue == emptyComposerValue) {
                // Built with 1 and onInputChange; a different callback passed in replaces the
                // cached handler on the next pass.
                valueChangeValue = new ValueChangeHandler(1, onInputChange);
                composer.x(valueChangeValue);
            }
            Function1 onValueChange = (Function1) valueChangeValue;
            String inputText = this.$inputText;
            z1.h_2 inputPlaceholder = CaptchaDialogSingletons.inputPlaceholder;
            boolean isError = this.$isError;
            t5_2.a(inputText, onValueChange, fieldModifier, false, textStyle, inputPlaceholder, isError, null, null, null, 0,
                    0, shape, null, composer, 1572864);
            // Each branch calls composer.Y with its own number, and both fall through to the
            // single composer.S below; only the error branch emits text, using the error colour
            // resource.
            if (isError) {
                composer.Y(-1070550165);
                g2.h_2 modifierPadding = s2_2.h(0, 0.0F, 2, modifierCompanion);
                String errorText = o0_2.g(ru.dalmenix.search.R.string.captcha_dialog_code_error, composer);
                long fontSize = e4.v_2.f(14);
                nd_2.b(errorText, modifierPadding, n3.a_2.a(ru.dalmenix.search.R.color.tabor_base_error_text_color, composer),
                        fontSize, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056);
            } else {
                composer.Y(-1081326633);
            }
            composer.S();
            // This z follows the field column; the two at the end follow the content column and
            // then the outer column, matching the three O/v blocks in reverse order.
            composer.z();
            Spacer.spacer(j3_2.e(modifierCompanion, spacing), composer);
            k1_2 buttonModifier = new k1_2(centerHorizontally);
            String sendText = o0_2.g(ru.dalmenix.search.R.string.captcha_dialog_send_button, composer);
            ButtonSize buttonSize = ButtonSize.L;
            ButtonStyle buttonStyle = ButtonStyle.BRAND;
            Function0<Unit> onSend = this.$onSend;
            boolean onSendChanged = composer.X(onSend);
            Object sendClickValue = composer.G();
            if (onSendChanged || sendClickValue == emptyComposerValue) {
                // DispatchFunction0Args is built with 2 and onSend, and is cached like the input
                // handler, being rebuilt only when onSend changes.
                sendClickValue = new DispatchFunction0Args(2, onSend);
                composer.x(sendClickValue);
            }
            Function0 onSendClick = (Function0) sendClickValue;
            // The send button uses size L and style BRAND; its enabled flag is $sendEnabled passed
            // straight through.
            PrimaryButton.button(buttonModifier, sendText, buttonSize, buttonStyle, null, this.$sendEnabled, false, false,
                    false, false, null, null, null, null, false, null, null, null, onSendClick, composer, 3456, 0, 262096);
            composer.z();
            composer.z();
        } else {
            // Taken when the bit test fails; none of the columns or cached values are touched.
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
