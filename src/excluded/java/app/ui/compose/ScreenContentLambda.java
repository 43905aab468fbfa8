/*
 * Two-argument composable callback selected by index. Index 0 shows AppSnackbarHost for a z2_2
 * controller. Any other index lays out a restore-password help column with a title, a spacer,
 * HelpSection, a message and a confirm button whose click runs the captured Function0. Both
 * branches first test the incoming flags with composer.w and call composer.P instead of drawing
 * when that test fails.
 */
package app.ui.compose;

import app.cache.SnackbarHostKt;

import app.call.ui.LabelFormatter;

import ru.dalmenix.search2.core_ui.components.ButtonSize;

import app.compose2.ColorSet;

import app.compose2.PrimaryButton;

import app.ui.calling.ThemeColors2;

import app.ui.calling.ThemeTypography;

import app.util.o2_2;

import en.n_2;

import h3.c0_2$a;

import i0.c0_2;

import i0.e0_2;

import i0.j3_2;

import i0.s2_2;

import app.ui2.nd_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import l2.o0_2;

import app.ui5.z2_2;

import app.runtime.o_2;

import app.runtime.y2_2;

import ru.dalmenix.search.R;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

import app.saver.b3_2;

import ui.text.SwitchingLambda;

public final class ScreenContentLambda implements n_2 {

  public final int index;

  public final Object target;

  public ScreenContentLambda(int index, Object target) {
    this.index = index;
    this.target = target;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    switch (this.index) {
      case 0: {
        z2_2 controller = (z2_2) this.target;
        o_2 composer = (o_2) composerArg;
        int changedBits = ((Integer) flagsArg).intValue();
        // defaults is true unless the low two flag bits equal 2: flags of 2 or 6 give false, while
        // 0, 1 or 3 give true.
        boolean defaults = (changedBits & 3) != 2;
        if (composer.w(changedBits & 1, defaults)) {
          SnackbarHostKt.AppSnackbarHost(controller, null, composer, 0, 2);
        }
        else {
          composer.P();
        }
        return Unit.INSTANCE;
      }
      default: {
        Function0 onClick = (Function0) this.target;
        o_2 composer2 = (o_2) composerArg;
        int changedBits2 = ((Integer) flagsArg).intValue();
        boolean defaults2 = (changedBits2 & 3) != 2;
        if (composer2.w(changedBits2 & 1, defaults2)) {
          g2.h_2.a_2 companion = g2.h_2.a_2.b;
          g2.h_2 modifier = j3_2.d(companion, 1.0f);
          // This value of 24 feeds both the column modifier and the button label below, so
          // changing it changes both places.
          float padding = 24;
          g2.h_2 modifier2 = s2_2.j(s2_2.h(padding, 0, 2, modifier), 0, 32, 0, padding, 5);
          e0_2 columnMeasurePolicy = c0_2.a(i0.g_2.c, g2.b_2.a_2.n, composer2, 48);
          Integer id = Long.hashCode(composer2.q());
          y2_2 localsAtOffset = composer2.u();
          g2.h_2 container = g2.g_2.c(modifier2, composer2);
          c0_2$a factory = h3.g_2.a_2.b_5;
          // When composer2.l() returns null, the branch calls p1.j_2.c() and then executes throw
          // null, which raises a NullPointerException if that call returns.
          if (composer2.l() == null) {
            p1.j_2.c();
            throw null;
          }
          // Create or reuse the column layout node, then set its policy, locals, key and modifier
          composer2.M();
          // composer2.h() chooses between O(factory) and v(), so the factory is passed on only
          // along the h() path.
          if (composer2.h()) {
            composer2.O(factory);
          }
          else {
            composer2.v();
          }
          cf.a_2.d(h3.g_2.a_2.f_4, columnMeasurePolicy, composer2);
          cf.a_2.d(h3.g_2.a_2.e_4, localsAtOffset, composer2);
          cf.a_2.d(h3.g_2.a_2.g, id, composer2);
          cf.a_2.c(composer2, h3.g_2.a_2.h);
          cf.a_2.d(h3.g_2.a_2.d_4, container, composer2);
          // Title text comes from the string resource and is styled with the typography read from
          // ThemeColors2.localOnSurface.
          String title = o0_2.g(R.string.restore_password_help_title, composer2);
          ThemeTypography typography = (ThemeTypography) composer2.r(ThemeColors2.localOnSurface);
          b3_2 titleStyle = typography.title;
          nd_2.b(title, j3_2.d(companion, 1.0f), 0, 0, null, 0, null, new d4.h_2(3), 0, 0, false, 0, 0, null, titleStyle, composer2, 48, 0, 65020);
          // A value of 14 sets the spacer placed between the title and HelpSection.
          int spacerHeight = 14;
          g2.h_2 spacerModifier = j3_2.e(companion, spacerHeight);
          o2_2.a(spacerModifier, composer2);
          RestorePasswordHelpKt.HelpSection(0, composer2);
          String label = LabelFormatter.composeLabel(companion, 18, composer2, R.string.restore_password_help_message, composer2);
          ThemeTypography typography5 = (ThemeTypography) composer2.r(ThemeColors2.localOnSurface);
          // messageStyle copies the body style through b3_2.a, with e4.v_2.f(22) as one argument;
          // the remaining arguments and the final number are passed as given.
          b3_2 messageStyle = b3_2.a(typography5.body, 0, 0, null, null, null, 0, 0, e4.v_2.f(22), null, null, 16646143);
          nd_2.b(label, j3_2.d(companion, 1.0f), 0, 0, null, 0, null, new d4.h_2(1), 0, 0, false, 0, 0, null, messageStyle, composer2, 48, 0, 65020);
          String okLabel = LabelFormatter.composeLabel(companion, padding, composer2, R.string.base_i_saw, composer2);
          ColorSet colorSet = ColorSet.BRAND;
          ButtonSize buttonSize = ButtonSize.M;
          // A new SwitchingLambda for onClick is built and stored only when X reports a change for
          // onClick or when G returns o_2.a_2.a. Recompositions with the same onClick therefore
          // reuse the stored handler.
          boolean invalid = composer2.X(onClick);
          Object remembered = composer2.G();
          if (invalid || remembered == o_2.a_2.a) {
            SwitchingLambda switchingHandler = new SwitchingLambda(1, onClick);
            remembered = switchingHandler;
            composer2.x(remembered);
          }
          PrimaryButton.Button(null, okLabel, buttonSize, colorSet, null, false, false, false, false, false, null, null, null, null, false, null, null, null, (Function0) remembered, composer2, 3456, 0, 262129);
          // Called after all children of the column, pairing with the earlier M call.
          composer2.z();
        }
        else {
          composer2.P();
        }
        return Unit.INSTANCE;
      }
    }
  }
}
