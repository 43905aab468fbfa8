/*
 * Captures the arguments of ReactionsKt.ReactionsPanel so that a two-argument n_2 callback can
 * draw it later; each invoke call forwards the same stored values, so the panel always gets what
 * was passed at construction.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import g2.h_2;

import app.runtime.o_2;
import app.compose4.w0_2;

import en.n_2;

/**
 * Closure wrapping ReactionsPanel(...) with stored parameters for lambda usage.
 */

public final class ButtonLambda implements n_2 {
  public final boolean isPrimary;
  public final boolean isSecondary;
  public final Function0 onPrimary;
  public final Function0 onSecondary;
  public final h_2 style;
  public final boolean isLoading;

  public ButtonLambda(int i, h_2 style, Function0 onPrimary, Function0 onSecondary,
      boolean isPrimary, boolean isSecondary, boolean isLoading) {
    this.isPrimary = isPrimary;
    this.isSecondary = isSecondary;
    this.onPrimary = onPrimary;
    this.onSecondary = onSecondary;
    this.style = style;
    this.isLoading = isLoading;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    ((Number) p1).intValue();
    int $changed = w0_2.b(  1);
    // The stored values leave in a different order than the constructor takes them: $changed
    // first, then the style and both callbacks, the first argument cast to o_2, and the three
    // flags last.
    ReactionsKt.ReactionsPanel( $changed, style, onPrimary, onSecondary, (o_2)  p0, isPrimary, isSecondary, isLoading);
    return Unit.a;
  }
}
