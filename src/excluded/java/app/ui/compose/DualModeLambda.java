/*
 * Composable-style two-argument callback with two modes fixed by the constructor used. The
 * RestorePasswordUiState constructor sets mode 1 and renders RestorePasswordSheet. The n0_2
 * constructor sets mode 0 and renders ScrollToTopButton. Both modes share the enabled, content and
 * extra fields, whose runtime types depend on mode.
 */
package app.ui.compose;

import app.restorepassword.lambdas.RestorePasswordUiState;

import en.n_2;

import g2.h_2;

import app.ui.compose2.n0_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

import ru.dalmenix.search2.activities.restorepassword2.RestorePasswordHelpKt;

public final class DualModeLambda implements n_2 {

  /**
   * 1 when built from RestorePasswordUiState, 0 when built from an n0_2 list state; invoke casts
   * content and extra according to this value.
   */
  public final int mode;

  public final Object content;

  public final boolean enabled;

  public final Object extra;

  public DualModeLambda(RestorePasswordUiState content, boolean enabled, Function1 onResult, int defaultBits) {
    this.mode = 1;
    this.content = content;
    this.enabled = enabled;
    this.extra = onResult;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    if (this.mode != 0) {
      RestorePasswordUiState content = (RestorePasswordUiState) this.content;
      Function1 onResult = (Function1) this.extra;
      o_2 composer = (o_2) composerArg;
      int changedBits = ((Integer) flagsArg).intValue();
      // Both branches hand w0_2.b(1) to the rendered function as its flags, whatever value arrives
      // in flagsArg.
      int changedFlags = w0_2.b(1);
      RestorePasswordHelpKt.RestorePasswordSheet(content, enabled, onResult, composer, changedFlags);
      return Unit.INSTANCE;
    }
    n0_2 content2 = (n0_2) this.content;
    h_2 onResult2 = (h_2) this.extra;
    o_2 composer2 = (o_2) composerArg;
    int changedBits2 = ((Integer) flagsArg).intValue();
    int changedFlags2 = w0_2.b(1);
    ScrollToTopKt.ScrollToTopButton(enabled, content2, onResult2, composer2, changedFlags2);
    return Unit.INSTANCE;
  }

  public DualModeLambda(boolean enabled, n0_2 listState, h_2 modifier, int defaultBits) {
    this.mode = 0;
    this.enabled = enabled;
    this.content = listState;
    this.extra = modifier;
  }
}
