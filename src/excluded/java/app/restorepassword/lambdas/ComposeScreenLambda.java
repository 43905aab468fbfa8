/*
 * Renders the call-based restore step from a RestorePasswordUiState, an enabled flag, a callback
 * and a title message. When composer.w accepts the bits of the second argument, it sets up an
 * outer layout node and then branches on callExpired: either an expired-call message with a resend
 * control, or a title row with an icon followed by a call button. Both branches are followed by
 * the same be.o2_2.a call with 18 and ChangeHelp. Each click handler wraps the same callback; when
 * w returns false, only P is called.
 */
package app.restorepassword.lambdas;

import app.adapters.TripleTaskSupplier;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import buttons.ButtonStyle;
import app.compose2.PrimaryButton;
import events.CallbackLambda;
import runtime.SwipeDirection;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import app.ui.calling.ThemeTypography;

import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;

import i0.c3_2;
import i0.e3_2;
import i0.j3_2;

import app.ui2.nd_2;
import app.ui2.o3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import p1.o_2$a_2$a;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;

import app.saver.b3_2;

public final class ComposeScreenLambda implements en.n_2 {
    /**
     * Only read at each invoke, for callExpired, phoneBlocked, sendCodeTime and
     * callExpiredMessage; no field is written here.
     */
    public final RestorePasswordUiState stateHolder;
    public final boolean enabled;
    public final Function1 callback;
    /**
     * Used only in the branch where callExpired is false; the expired branch ignores it.
     */
    public final String message;

    public ComposeScreenLambda(RestorePasswordUiState stateHolder, boolean enabled, Function1 callback, String message) {
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final Object invoke(Object componentX1, Object componentX2) {
        p1.o_2 composer = (p1.o_2) componentX1;
        // Unboxing fails for a null or non-Integer argument. Example: 2 gives w the arguments 0
        // and false, 3 gives 1 and true.
        int intValue = (Integer) componentX2;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            g2.h_2.a_2 companion = g2.h_2.a_2.b;
            g2.h_2 modifier = j3_2.d(companion, 1.0F);
            float padding = 24;
            g2.h_2 paddedModifier = i0.s2_2.j(i0.s2_2.h(padding, 0.0F, 2, modifier), 0.0F, padding, 0.0F, 28, 5);
            i0.e0_2 measurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer, 48);
            // The hash of q is read before M so that it can be set later through hashCodeKey.
            int hashCode = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2 modifierSemantics = g2.g_2.c(paddedModifier, composer);
            c0_2$a composeNodeFactory = h3.g_2.a_2.b_5;
            // If l returns null, p1.j_2.c is called and throw null raises a NullPointerException,
            // so every step below runs only with a non-null l.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            }
            composer.M();
            // h chooses between O with the node factory and v; the setter calls that follow run on
            // both paths.
            if (composer.h()) {
                composer.O(composeNodeFactory);
            } else {
                composer.v();
            }
            g_2$a_2$c alignmentSetter = h3.g_2.a_2.f_4;
            // Each cf.a_2.d call pairs a key from h3.g_2.a_2 with a value built above: the measure
            // policy, the local map, the hash code and the semantics modifier. hashKey goes
            // through cf.a_2.c instead.
            cf.a_2.d(alignmentSetter, measurePolicy, composer);
            g_2$a_2$e density = h3.g_2.a_2.e_4;
            cf.a_2.d(density, localMap, composer);
            g_2$a_2$b hashCodeKey = h3.g_2.a_2.g;
            cf.a_2.d(hashCodeKey, Integer.valueOf(hashCode), composer);
            g_2$a_2$a hashKey = h3.g_2.a_2.h;
            cf.a_2.c(composer, hashKey);
            g_2$a_2$d modifierKey = h3.g_2.a_2.d_4;
            cf.a_2.d(modifierKey, modifierSemantics, composer);
            RestorePasswordUiState restorePasswordUiState = this.stateHolder;
            // These values are copied to locals once, so both branches use the same reads for this
            // invoke.
            boolean restoreActivateBlocker = restorePasswordUiState.callExpired;
            boolean phoneBlockedState = restorePasswordUiState.phoneBlocked;
            int sendCodeTime = restorePasswordUiState.sendCodeTime;
            boolean inputEnabled = this.enabled;
            Function1 callback = this.callback;
            o_2$a_2$a emptyValue = p1.o_2.a_2.a;
            if (restoreActivateBlocker) {
                // Call window is over: show the message and the resend button with its timer.
                composer.Y(-2109590057);
                // A non-null callExpiredMessage is shown as it is; otherwise the
                // restore_password_receive_call_expired resource is used. The non-null path issues
                // a Y and S pair with nothing between them.
                String string = restorePasswordUiState.callExpiredMessage;
                if (string == null) {
                    string = sr.w_2.a(composer, -899332306, R.string.restore_password_receive_call_expired, composer);
                } else {
                    composer.Y(-899334166);
                    composer.S();
                }
                long messageColor = ((AppColors) composer.r(ThemeColors2.LocalColors)).messageText;
                b3_2 textStyle = ((ThemeTypography) composer.r(ThemeColors2.LocalTypography)).body;
                b3_2 messageStyle = b3_2.a(textStyle, 0L, 0L, null, null, null, 0L, 0, e4.v_2.f(18), null, null, 16646143);
                nd_2.b(string, j3_2.d(companion, 1.0F), messageColor, 0L, null, 0L, null, new d4.h_2(3), 0L, 0, false, 0, 0, null, messageStyle, composer, 48, 0, 65016);
                be.o2_2.a(j3_2.e(companion, 18), composer);
                String phoneWaitTimer;
                // Example: sendCodeTime 45 shows the timer text built from formatTimer(45), while
                // 0 or a negative value shows the resend button text.
                if (sendCodeTime > 0) {
                    composer.Y(-1409349852);
                    phoneWaitTimer = l2.o0_2.h(R.string.restore_password_code_resend_timer, new Object[]{RestorePasswordScreenKt.formatTimer(sendCodeTime)}, composer);
                    composer.S();
                } else {
                    phoneWaitTimer = sr.w_2.a(composer, -1409209887, R.string.restore_password_code_resend_button, composer);
                }
                // Example: with enabled true, phoneBlocked false and sendCodeTime 1, the control
                // stays disabled, and it becomes enabled only when the time reaches 0.
                boolean emailRequestFieldState = inputEnabled && !phoneBlockedState && sendCodeTime <= 0;
                boolean resendChanged = composer.X(callback);
                Object onResend = composer.G();
                // A new SwipeDirection around callback is built and passed to x only when X
                // reports true for callback or G returns emptyValue; otherwise the object from G
                // is used as it is. The icon, call and help handlers below follow the same rule.
                if (resendChanged || onResend == emptyValue) {
                    onResend = new SwipeDirection(1, callback);
                    composer.x(onResend);
                }
                int i = 0;
                // TextButton takes 0 first and the enabled flag last.
                RestorePasswordScreenKt.TextButton(i, phoneWaitTimer, (Function0) onResend, composer, emailRequestFieldState);
                composer.S();
            } else {
                // Waiting for the call: show the title row and the receive-call button.
                composer.Y(-2108671527);
                var spaceBetween = i0.g_2.e;
                g2.h_2 fillMaxSize = j3_2.d(companion, 1.0F);
                e3_2 rowMeasurePolicy = c3_2.a(spaceBetween, g2.b_2.a_2.k, composer, 54);
                int hashCode2 = Long.hashCode(composer.q());
                p1.y2_2 localMap2 = composer.u();
                g2.h_2 modifierCenterHorizontally = g2.g_2.c(fillMaxSize, composer);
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
                // This is the same setter sequence as the outer node, except that the hash code
                // and hashKey steps go through a single d0.p_2.b call.
                cf.a_2.d(alignmentSetter, rowMeasurePolicy, composer);
                cf.a_2.d(density, localMap2, composer);
                d0.p_2.b(hashCode2, composer, hashCodeKey, composer, hashKey);
                cf.a_2.d(modifierKey, modifierCenterHorizontally, composer);
                long titleColor = ((AppColors) composer.r(ThemeColors2.LocalColors)).titleText;
                long titleFontSize = e4.v_2.f(28);
                long titleLineHeight = e4.v_2.f(34);
                w3.o_2 fontWeight = w3.o_2.l;
                d4.h_2 textAlign = new d4.h_2(3);
                nd_2.b(this.message, null, titleColor, titleFontSize, fontWeight, 0L, null, textAlign, titleLineHeight, 0, false, 0, 0, null, null, composer, 199680, 6, 129490);
                boolean iconChanged = composer.X(callback);
                Object onIconClick = composer.G();
                if (iconChanged || onIconClick == emptyValue) {
                    // The icon handler wraps callback in a TripleTaskSupplier of kind 2; its
                    // content comes from RestorePasswordComposableSingletons.iconContent.
                    onIconClick = new TripleTaskSupplier(2, callback);
                    composer.x(onIconClick);
                }
                o3_2.a((Function0) onIconClick, null, false, RestorePasswordComposableSingletons.iconContent, composer, 24576, 14);
                // z follows the icon, which is the row's last child, and comes before the button
                // below the row.
                composer.z();
                g2.h_2 buttonModifier = o2.e_2.a(companion, 18, composer, companion, 1.0F);
                String buttonText = l2.o0_2.g(R.string.restore_password_receive_call_button, composer);
                ButtonStyle buttonStyle = ButtonStyle.BRAND;
                ButtonSize buttonSize = ButtonSize.L;
                // Unlike the resend control, the call button ignores sendCodeTime and depends only
                // on the enabled flag and phoneBlocked.
                boolean buttonEnabled = inputEnabled && !phoneBlockedState;
                s2.b_2 iconPainter = n3.c_2.a(R.drawable.ic_call_white_24, 0, composer);
                boolean callChanged = composer.X(callback);
                Object onCall = composer.G();
                if (callChanged || onCall == emptyValue) {
                    // The call button's handler is a DefaultActionThunk of kind 0 around callback.
                    onCall = new DefaultActionThunk(0, callback);
                    composer.x(onCall);
                }
                PrimaryButton.Content(buttonModifier, buttonText, buttonSize, buttonStyle, null, buttonEnabled, false, false, false, false, null, iconPainter, null, null, false, null, null, null, (Function0) onCall, composer, 100666758, 64, 259792);
                composer.S();
            }
            // This runs after either branch, so the be.o2_2.a call and ChangeHelp appear in both
            // states.
            be.o2_2.a(j3_2.e(companion, 18), composer);
            boolean helpChanged = composer.X(callback);
            Object onHelp = composer.G();
            if (helpChanged || onHelp == emptyValue) {
                // The help handler is a CallbackLambda of kind 1 around the same callback.
                onHelp = new CallbackLambda(1, callback);
                composer.x(onHelp);
            }
            RestorePasswordScreenKt.ChangeHelp((Function0) onHelp, composer, 0);
            // This z follows ChangeHelp, the last child of the outer node.
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
