/*
 * Lays out the code-entry part of the restore-password screen as one column: a code field, an
 * error message, the primary button, a resend text button and a ChangeHelp entry, separated by
 * spacers. Which controls are enabled is derived from the state's loading, finished and
 * resendSeconds values plus a stored flag. All five callbacks are made from the same Function1,
 * and each one is rebuilt only when that function changes or nothing was stored yet.
 */
package app.restorepassword.lambdas;

import app.callbacks.SwitchedSupplier;
import app.compose2.ButtonColorStyle;
import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.PrimaryButton;
import app.util.Spacer;

import h3.c0_2$a;

import i0.j3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import p1.o_2$a_2$a;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt;
import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordState;

public final class RestorePasswordScreenContent implements en.n_2 {
    public final /* synthetic */ RestorePasswordUiState f$0;
    public final /* synthetic */ Function1 f$1;
    /**
     * Passed to ErrorMessage together with passwordState.
     */
    public final /* synthetic */ boolean f$2;
    /**
     * Gates both the primary button and the resend button.
     */
    public final /* synthetic */ boolean f$3;
    /**
     * Text handed to the resend TextButton.
     */
    public final /* synthetic */ String f$4;

    public /* synthetic */ RestorePasswordScreenContent(RestorePasswordUiState restorePasswordUiState, Function1 function1, boolean z, boolean z2, String str) {
        this.f$0 = restorePasswordUiState;
        this.f$1 = function1;
        this.f$2 = z;
        this.f$3 = z2;
        this.f$4 = str;
    }

    @Override // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changedFlags = (Integer) obj2;
        if (composer.w(changedFlags & 1, (changedFlags & 3) != 2)) {
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 padding = i0.s2_2.h(22, 0.0F, 2, j3_2.d(modifierCompanion, 1.0F));
            // The same 20 feeds padding2 and the spacer before ChangeHelp, so changing it affects
            // both.
            float spacing = 20;
            g2.h_2 padding2 = i0.s2_2.j(padding, 0.0F, spacing, 0.0F, 28, 5);
            i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer, 48);
            int compoundKeyHash = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2 materializedModifier = g2.g_2.c(padding2, composer);
            c0_2$a nodeFactory = h3.g_2.a_2.b_5;
            // A null from composer.l() ends the method through p1.j_2.c() and throw null before
            // any node is opened.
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
            cf.a_2.d(h3.g_2.a_2.f_4, columnMeasurePolicy, composer);
            cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
            Integer hashKey = compoundKeyHash;
            cf.a_2.d(h3.g_2.a_2.g, hashKey, composer);
            cf.a_2.c(composer, h3.g_2.a_2.h);
            cf.a_2.d(h3.g_2.a_2.d_4, materializedModifier, composer);
            RestorePasswordUiState restorePasswordUiState = this.f$0;
            String code = restorePasswordUiState.code;
            boolean loading = restorePasswordUiState.loading;
            boolean finished = restorePasswordUiState.finished;
            RestorePasswordState restorePasswordState = restorePasswordUiState.passwordState;
            Function1 function1 = this.f$1;
            // Each callback below follows the same pattern. A new object made from function1 is
            // created and handed to composer.x only when composer.X(function1) is true or
            // composer.G() returned the empty marker; otherwise the returned value is reused.
            boolean changed = composer.X(function1);
            Object rememberedValue = composer.G();
            o_2$a_2$a empty = p1.o_2.a_2.a;
            if (changed || rememberedValue == empty) {
                rememberedValue = new RestorePasswordCodeLambda(0, function1);
                composer.x(rememberedValue);
            }
            Function1 onCodeChanged = (Function1) rememberedValue;
            // Any non-null passwordState marks the field as having an error, and that same state
            // is passed to ErrorMessage.
            boolean hasError = restorePasswordState != null;
            boolean codeEnabled;
            // The field is editable only while the state is neither loading nor finished; either
            // one being true turns it off.
            if (!finished && !loading) {
                codeEnabled = true;
            } else {
                codeEnabled = false;
            }
            boolean changed2 = composer.X(function1);
            Object rememberedValue2 = composer.G();
            if (changed2 || rememberedValue2 == empty) {
                rememberedValue2 = new a0.c_2(3, function1);
                composer.x(rememberedValue2);
            }
            RestorePasswordScreenKt.CodeField(code, onCodeChanged, hasError, codeEnabled, (Function0) rememberedValue2, composer, 0);
            RestorePasswordScreenKt.ErrorMessage(restorePasswordState, this.f$2, composer, 0);
            g2.h_2 buttonModifier = o2.e_2.a(modifierCompanion, 14, composer, modifierCompanion, 1.0F);
            String stringResource = l2.o0_2.g(R.string.restore_password_new_password_button, composer);
            ButtonColorStyle buttonColorStyle = ButtonColorStyle.BRAND;
            ButtonSize buttonSize = ButtonSize.L;
            boolean canSubmit = this.f$3;
            // The primary button needs the stored flag plus a state that is neither loading nor
            // finished. For example, canSubmit true, loading false and finished true gives false.
            boolean buttonEnabled = canSubmit && !loading && !finished;
            // buttonLoading repeats state.loading, so loading true gives buttonEnabled false and
            // buttonLoading true at the same time.
            boolean buttonLoading = restorePasswordUiState.loading;
            boolean changed3 = composer.X(function1);
            Object rememberedValue3 = composer.G();
            if (changed3 || rememberedValue3 == empty) {
                rememberedValue3 = new SwitchedSupplier(3, function1);
                composer.x(rememberedValue3);
            }
            PrimaryButton.Content(buttonModifier, stringResource, buttonSize, buttonColorStyle, null, buttonEnabled, buttonLoading, false, false, false, null, null, null, null, false, null, null,
                    null, (Function0) rememberedValue3, composer, 100666758, 0, 261776);
            Spacer.VerticalSpacer(j3_2.e(modifierCompanion, 10), composer);
            // Resend ignores finished but checks the countdown. With canSubmit true, loading false
            // and resendSeconds 0 or below, it is enabled even when finished is true;
            // resendSeconds 5 keeps it disabled.
            boolean resendEnabled = canSubmit && !loading && restorePasswordUiState.resendSeconds <= 0;
            boolean changed4 = composer.X(function1);
            Object rememberedValue4 = composer.G();
            if (changed4 || rememberedValue4 == empty) {
                rememberedValue4 = new ResendCodeLambda(0, function1);
                composer.x(rememberedValue4);
            }
            Function0 onResend = (Function0) rememberedValue4;
            RestorePasswordScreenKt.TextButton(0, this.f$4, onResend, composer, resendEnabled);
            Spacer.VerticalSpacer(j3_2.e(modifierCompanion, spacing), composer);
            boolean changed5 = composer.X(function1);
            Object rememberedValue5 = composer.G();
            if (changed5 || rememberedValue5 == empty) {
                rememberedValue5 = new ChangeHelpLambda(0, function1);
                composer.x(rememberedValue5);
            }
            RestorePasswordScreenKt.ChangeHelp((Function0) rememberedValue5, composer, 0);
            composer.z();
        } else {
            // The else branch builds no nodes and only calls composer.P().
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
