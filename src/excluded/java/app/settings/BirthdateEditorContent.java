/*
 * Builds the birth-date editing screen as a box node that holds a column. The column shows a
 * title, the owner fragment's claim banner, a hint headline, the owner's date form, an error area
 * fed by BirthDateErrorContent, a consent checkbox from ConfirmButtonContent and an accept button;
 * a loading box follows while uiState.isLoading is true. Every value shown comes from the UiState
 * captured at construction, and user actions go only to the callbacks held in the fields. Banner
 * and form drawing is delegated to the fragment through renderClaimBanner and renderForm.
 */
package app.settings;

import ru.dalmenix.search2.core_ui.components.ButtonSize;
import app.compose2.ButtonStyle;
import app.compose2.PrimaryButton;
import app.loading.LoadingBoxKt;
import app.util.ComposerUpdater;
import app.util.KeyHashUpdater;
import app.util.Spacers;
import h3.c0_2$a;
import h3.g_2$a_2$a;
import h3.g_2$a_2$b;
import h3.g_2$a_2$c;
import h3.g_2$a_2$d;
import h3.g_2$a_2$e;
import app.ui2.nd_2;
import app.ui2.ua_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;

public final class BirthdateEditorContent implements en.n_2 {

    public final BirthDateViewModel.UiState uiState;

    public final SettingsBirthDateFragment owner;

    /**
     * Handed to owner.renderForm together with onSave and onCancel; this class never invokes any
     * of the three itself.
     */
    public final Function1 onDateChanged;

    /**
     * Attached to the accept button; whether that button is enabled follows uiState.buttonEnabled.
     */
    public final Function0 onAcceptClick;

    public final Function1 onSave;

    public final Function1 onCancel;

    /**
     * Passed into ConfirmButtonContent, where it becomes the change callback of the consent
     * checkbox bound to uiState.accept.
     */
    public final Function1 onErrorClick;

    /**
     * The arguments arrive in a different order from the fields: the three Function1 values become
     * onDateChanged, onSave and onCancel, the Function0 becomes onAcceptClick, and the last
     * Function1 becomes onErrorClick, so callers must keep this order.
     */
    public BirthdateEditorContent(BirthDateViewModel.UiState uiState, SettingsBirthDateFragment settingsBirthDateFragment, Function1 function1, Function1 function12, Function1 function13, Function0 function0, Function1 function14) {
        this.uiState = uiState;
        this.owner = settingsBirthDateFragment;
        this.onDateChanged = function1;
        this.onAcceptClick = function0;
        this.onSave = function12;
        this.onCancel = function13;
        this.onErrorClick = function14;
    }

    @Override  // en.n_2
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int changedFlags = (Integer) obj2;
        // composer.w receives bit 0 of the flags and whether the low two bits differ from 2: flags
        // 2 gives (0, false) and flags 3 gives (1, true). When w returns false, only composer.P()
        // runs and nothing below is emitted.
        if (composer.w(changedFlags & 1, (changedFlags & 3) != 2)) {
            f3.a1_2 boxMeasurePolicy = i0.p_2.d(g2.b_2.a_2.a, false);
            int compositeKeyHash = Long.hashCode(composer.q());
            p1.y2_2 compositionLocalMap = composer.u();
            g2.h_2.a_2 modifierCompanion = g2.h_2.a_2.b;
            g2.h_2 Modifiier = g2.g_2.c(modifierCompanion, composer);
            h3.g_2.B1.getClass();
            c0_2$a composeNodeFactory = h3.g_2.a_2.b_5;
            // When composer.l() is null, the else branch calls p1.j_2.c() and then throw null
            // raises a NullPointerException, so node setup never continues without it.
            if (composer.l() != null) {
                composer.M();
                if (composer.h()) {
                    composer.O(composeNodeFactory);
                } else {
                    composer.v();
                }
                // The same four setters are reused for the inner column below, so both nodes get
                // measure policy, local map, key hash and modifier in the same order.
                g_2$a_2$c setMeasurePolicy = h3.g_2.a_2.f_4;
                ComposerUpdater.set(setMeasurePolicy, boxMeasurePolicy, composer);
                g_2$a_2$e setLocalMap = h3.g_2.a_2.e_4;
                ComposerUpdater.set(setLocalMap, compositionLocalMap, composer);
                g_2$a_2$b setKeyHash = h3.g_2.a_2.g;
                ComposerUpdater.set(setKeyHash, Integer.valueOf(compositeKeyHash), composer);
                g_2$a_2$a applyKeyHash = h3.g_2.a_2.h;
                ComposerUpdater.update(composer, applyKeyHash);
                g_2$a_2$d setModifier = h3.g_2.a_2.d_4;
                ComposerUpdater.set(setModifier, Modifiier, composer);
                g2.h_2 fillMaxSize = x.x0_2.a(i0.j3_2.q(modifierCompanion), null, 3);
                i0.e0_2 columnMeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
                int compositeKeyHash2 = Long.hashCode(composer.q());
                p1.y2_2 compositionLocalMap2 = composer.u();
                g2.h_2 columnModifier = g2.g_2.c(fillMaxSize, composer);
                if (composer.l() != null) {
                    composer.M();
                    if (composer.h()) {
                        composer.O(composeNodeFactory);
                    } else {
                        composer.v();
                    }
                    ComposerUpdater.set(setMeasurePolicy, columnMeasurePolicy, composer);
                    ComposerUpdater.set(setLocalMap, compositionLocalMap2, composer);
                    KeyHashUpdater.update(compositeKeyHash2, composer, setKeyHash, composer, applyKeyHash);
                    ComposerUpdater.set(setModifier, columnModifier, composer);
                    g2.h_2 modifier = i0.s2_2.f(modifierCompanion, 8).J1(new i0.k1_2(g2.b_2.a_2.n));
                    // The title style is a copy of the style read from composer.r(nd_2.a) with
                    // only the arguments given here changed; the value from e4.v_2.f(18) and the
                    // text color go to nd_2.b separately.
                    final s3.b3_2 textStyle = s3.b3_2.a((s3.b3_2) composer.r(nd_2.a), 0L, 0L, null, null, null, 0L, 3, 0L, null, null, 16744447);
                    long j = e4.v_2.f(18);
                    final int i3 = R.color.tabor_base_text_color;
                    long j2 = n3.a_2.a(i3, composer);
                    nd_2.b(
                        l2.o0_2.g(R.string.settings_change_birth_date_title, composer), modifier, j2, j, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, textStyle, composer, 3072, 0, 65520
                    );

                    owner.renderClaimBanner(null, composer, 0);
                    g2.h_2 mod = i0.j3_2.e(modifierCompanion, 16);
                    Spacers.space(mod, composer);
                    g2.h_2 modifierH = i0.s2_2.h(16, 0.0f, 2, modifierCompanion);
                    String headline = l2.o0_2.g(R.string.settings_change_birth_date_headline, composer);
                    long hintColor = n3.a_2.a(R.color.tabor_base_hint_text_color, composer);
                            nd_2.b(
                                headline, modifierH, hintColor, 0L, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, composer, 48, 0, 131064
                            ); Spacers.space(i0.j3_2.e(modifierCompanion, 8), composer);
                    g2.h_2 modifierTwo = i0.s2_2.h(16, 0.0f, 2, modifierCompanion);
                    // The form gets uiState.date plus the date, save and cancel callbacks; the
                    // trailing 6 is passed as the call's flags.
                    owner.renderForm(modifierTwo, uiState.date, onDateChanged, onSave, onCancel, composer, 6);
                     Boolean boolValue;
                     // The flag is true only when uiState.birthDateError is non-null; it goes to
                     // x.u0_2.f together with a BirthDateErrorContent built from the same uiState.
                     if (uiState.birthDateError != null) {
                       boolValue = true;
                     } else {
                        boolValue = false;
                     }
                     x.u0_2.f(boolValue, null, null, null, null,
                         z1.i_2.c(1543650042, composer, new BirthDateErrorContent(uiState)), composer, 1572870, 30);
                     Spacers.space(i0.j3_2.e(modifierCompanion, 24), composer);
                     p1.q0_2 contentColor = i1.s0_2.a_5;
                     int color = R.color.tabor_base_text_color;
                     long value = n3.a_2.a(color, composer);
                     // ConfirmButtonContent's checkbox is drawn inside p1.b0_2.a with a value that
                     // combines the base text color and i1.s0_2.a_5.
                     p1.b0_2.a(ua_2.a(value, contentColor),
                         z1.i_2.c(-290265070, composer, new ConfirmButtonContent(uiState, onErrorClick)), composer,
                             0x38);
                     Spacers.space(i0.j3_2.e(modifierCompanion, 12), composer);
                     g2.h_2 buttonStyleModifier = i0.j3_2.d(i0.s2_2.h(16, 0.0f, 2, modifierCompanion), 1.0f);
                     String styleString = l2.o0_2.g(R.string.base_accept, composer);
                     ButtonSize buttonSize = ButtonSize.L;
                     ButtonStyle buttonStyle = ButtonStyle.PRIMARY;
                     boolean styleIdx = uiState.buttonEnabled;
                     boolean disabled = false;
                     boolean loading = false;
                     PrimaryButton.render(
                          buttonStyleModifier, styleString, buttonSize, buttonStyle, null, styleIdx, disabled, loading, false, false, null, null,
                          null, null, false, null, null, null, onAcceptClick, composer, 3462, 0, 262096
                     );
                     Spacers.space(i0.j3_2.e(modifierCompanion, 16), composer);
                     // This z() runs after every column child and the last one runs after the
                     // loading branch, so the two z() calls mirror the two M() calls and the
                     // loading box comes after the column.
                     composer.z();
                     boolean isLoading = uiState.isLoading;
                     // Each branch passes its own constant key to composer.Y, and both then reach
                     // the shared composer.S().
                     if (isLoading) {
                         composer.Y(1551526);
                         LoadingBoxKt.LoadingBox(0, 0, 3, null, composer);
                     } else {
                          composer.Y(-5935718);
                     }
                     composer.S();
                     composer.z();
                 } else {
                     p1.j_2.c();
                     throw null;
                 }
             } else {
                 p1.j_2.c();
                 throw null;
             }
         } else {
             composer.P();
         }
         return Unit.INSTANCE;
     }
}
