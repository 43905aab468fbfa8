/*
 * Two-argument callback that draws BadgeKt.CountBadge from the captured count, modifier, start and
 * end colors, and e0_2 state.
 */
package app.ui.compose;

import app.flow.e0_2;

import en.n_2;

import g2.h_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ThemedContentLambda implements n_2 {

  public final int count;

  public final h_2 modifier;

  public final long startColor;

  public final long endColor;

  public final e0_2 state;

  /**
   * defaultBits is accepted but not stored, and invoke passes w0_2.b(1) as the flags regardless of
   * it or of the incoming flags.
   */
  public ThemedContentLambda(int count, h_2 modifier, long startColor, long endColor, e0_2 state, int defaultBits) {
    this.count = count;
    this.modifier = modifier;
    this.startColor = startColor;
    this.endColor = endColor;
    this.state = state;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    o_2 composer = (o_2) composerArg;
    int changedBits = ((Integer) flagsArg).intValue();
    int changedFlags = w0_2.b(1);
    BadgeKt.CountBadge(this.count, this.modifier, startColor, endColor, state, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
