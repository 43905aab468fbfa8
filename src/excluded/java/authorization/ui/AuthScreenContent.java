/*
 * Draws the whole authorization screen when invoked with a composer. It first hands any pending
 * dialog to AuthDialogHost, then builds a full-size container whose background is an angled
 * gradient when the Tabor flavor is current and a flat theme color otherwise. Inside that
 * container it sets up a back handler, lays out AuthorizationPanel around an
 * AuthorizationScreenContent built from the state and the form callbacks, and finally shows the
 * offline banner.
 */
package authorization.ui;

import android.view.View;
import app.links.AuthFlavor;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import authorization.state.AuthorizationState;
import chat.ui.LazyComputation;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AuthScreenContent implements en.n_2 {
    public final AuthorizationState state;
    public final Function0 onDialogPositive;
    public final Function0 onDialogNegative;
    public final Function0 onDialogNeutral;
    public final Function0 onDialogDismiss;
    public final Function0 onBack;
    public final Function0 onBannerClick;
    public final Function0 onLoginClick;
    public final Function0 onRegisterClick;
    public final Function0 onRestorePasswordClick;
    public final Function0 onHelpClick;
    public final Function0 onTermsClick;
    public final Function0 onPrivacyClick;
    public final Function0 onResendCodeClick;
    public final Function1 onLoginChange;
    public final Function1 onPasswordChange;
    public final Function1 onCodeChange;
    public final Function1 onRememberChange;
    public final Function0 onCloseClick;

    /**
     * Parameter order differs from field order: onResendCodeClick is the eighteenth argument,
     * after the four Function1 callbacks and before onCloseClick, so a caller that follows the
     * field list shifts the Function0 arguments.
     */
    public AuthScreenContent(AuthorizationState state, Function0 onDialogPositive, Function0 onDialogNegative, Function0 onDialogNeutral, Function0 onDialogDismiss, Function0 onBack, Function0 onBannerClick, Function0 onLoginClick, Function0 onRegisterClick, Function0 onRestorePasswordClick, Function0 onHelpClick, Function0 onTermsClick, Function0 onPrivacyClick, Function1 onLoginChange, Function1 onPasswordChange, Function1 onCodeChange, Function1 onRememberChange, Function0 onResendCodeClick, Function0 onCloseClick) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;
        this.state = state;
        this.onDialogPositive = onDialogPositive;
        this.onDialogNegative = onDialogNegative;
        this.onDialogNeutral = onDialogNeutral;
        this.onDialogDismiss = onDialogDismiss;
        this.onBack = onBack;
        this.onBannerClick = onBannerClick;
        this.onLoginClick = onLoginClick;
        this.onRegisterClick = onRegisterClick;
        this.onRestorePasswordClick = onRestorePasswordClick;
        this.onHelpClick = onHelpClick;
        this.onTermsClick = onTermsClick;
        this.onPrivacyClick = onPrivacyClick;
        this.onResendCodeClick = onResendCodeClick;
        this.onLoginChange = onLoginChange;
        this.onPasswordChange = onPasswordChange;
        this.onCodeChange = onCodeChange;
        this.onRememberChange = onRememberChange;
        this.onCloseClick = onCloseClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor authFlavor = AuthFlavor.Tabor;
        p1.o_2 composer = (p1.o_2) composerObject;
        int intValue = (Integer) changedObject;
        // composer.w gets bit 0 of the changed value and whether its low two bits differ from 2;
        // for 2 that is (0, false), and for 3 it is (1, true). When it returns false, only
        // composer.P runs and nothing is drawn on this pass.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            AuthorizationState state = this.state;
            // The dialog host runs before the container is built, with the state's dialog, its
            // argument and all four dialog callbacks, none of which are passed further down.
            AuthDialogHost.showAuthDialog(state.dialog, state.dialogArgument, this.onDialogPositive, this.onDialogNegative, this.onDialogNeutral, this.onDialogDismiss, composer, 0);
            i0.n0_2 fillMaxSize = i0.j3_2.c;
            n2.a1_2 brush;
            if (authFlavor.isCurrent()) {
                composer.Y(2065082646);
                List colors;
                // a0.x0_2.a(composer) picks one of two three-entry color lists, and both lists
                // share their last entry; the stops 0, 0.55 and 1 below pair one-to-one with these
                // entries.
                if (a0.x0_2.a(composer)) {
                    colors = be.h1_2.h(new n2.h1_2[]{new n2.h1_2(f8.a_2.c(4278919192L)), new n2.h1_2(f8.a_2.c(4279978809L)), new n2.h1_2(f8.a_2.c(4282052011L))});
                } else {
                    colors = be.h1_2.h(new n2.h1_2[]{new n2.h1_2(f8.a_2.c(4278936395L)), new n2.h1_2(f8.a_2.c(4278540608L)), new n2.h1_2(f8.a_2.c(4282052011L))});
                }
                List stops = be.h1_2.h(new Float[]{Float.valueOf(0.0f), Float.valueOf(0.55f), Float.valueOf(1.0f)});
                brush = new AngledGradient(24.227745f, colors, stops);
                composer.S();
            } else {
                composer.Y(2065477710);
                brush = new n2.s2_2(((AppColors) composer.r(ThemeColors2.LocalAppColors)).authBackground);
                composer.S();
            }
            g2.h_2 background = i0.i4_2.b(i0.i4_2.a(a0.o_2.a(fillMaxSize, brush, null, 6)));
            f3.a1_2 measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            int hashCode = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2 materialized = g2.g_2.c(background, composer);
            h3.g_2.B1.getClass();
            h3.c0_2.a nodeFactory = h3.g_2.a_2.b_5;
            // If composer.l() is null, p1.j_2.c() runs and, should it return, throw null raises a
            // NullPointerException, so none of the layout below executes.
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
            cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            cf.a_2.d(h3.g_2.a_2.g, Integer.valueOf(hashCode), composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer);
            WeakHashMap<View, i0.b4_2> insetsHolders = i0.b4_2.w;
            boolean imeVisible = ((Boolean) i0.b4_2.a_2.c(composer).c.d.getValue()).booleanValue();
            l2.r_2 focusManager = (l2.r_2) composer.r(i3.j2_2.i_4);
            // Back handling is enabled only when the state can go back, is not busy and imeVisible
            // is false; with canGoBack true, isBusy false and imeVisible true, the result is
            // false.
            boolean backEnabled = state.canGoBack && !state.isBusy && !imeVisible;
            boolean changed = composer.I(focusManager);
            Function0 onBack = this.onBack;
            // The bitwise | keeps both composer.I and composer.X running on every pass. The
            // LazyComputation is rebuilt only when either call reports a change or when nothing
            // has been stored yet; otherwise the stored one is reused.
            boolean changed2 = changed | composer.X(onBack);
            Object backCallback = composer.G();
            if (changed2 || backCallback == p1.o_2.a_2.a) {
                backCallback = new LazyComputation(1, focusManager, onBack);
                composer.x(backCallback);
            }
            d.f_2.a(backEnabled, (Function0) backCallback, composer, 0, 0);
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            // The panel receives imeVisible, a modifier built with 1.0f and content keyed
            // 2002215843 that wraps AuthorizationScreenContent. Only the form callbacks go into
            // it, while the back, banner and dialog callbacks stay at this level.
            AuthorizationPanelKt.AuthorizationPanel(imeVisible, i0.j3_2.d(modifierCompanion, 1.0f), z1.i_2.c(2002215843, composer, new AuthorizationScreenContent(imeVisible, state, this.onLoginClick, this.onRegisterClick, this.onRestorePasswordClick, this.onHelpClick, this.onTermsClick, this.onPrivacyClick, this.onLoginChange, this.onPasswordChange, this.onCodeChange, this.onRememberChange, this.onResendCodeClick, this.onCloseClick)), composer, 3456);
            // The banner is emitted after the panel, with its modifier aligned by g2.b_2.a_2.h,
            // and it reads only isOffline and isReconnecting from the state.
            OfflineIndicator.showOfflineBanner(state.isOffline, state.isReconnecting, this.onBannerClick, i0.v_2.a.a(i0.j3_2.d(modifierCompanion, 1.0f), g2.b_2.a_2.h), composer, 0);
            composer.z();
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
