/*
 * Two-argument callback that renders ListHelper.Styled from the captured typography, color and
 * modifier, forwarding both stored bit sets.
 */
package app.ui.compose;

import en.n_2;

import kotlin.Unit;

import app.ui5.z2_2;

import app.compose4.w0_2;

import app.runtime.o_2;

import ui.slots.h_2;

public final class StyledLambda implements n_2 {

  public final z2_2 typography;

  public final long color;

  public final h_2 modifier;

  public final int changedBits;

  public final int defaultBits;

  public StyledLambda(z2_2 typography, long color, h_2 modifier, int changedBits, int defaultBits) {
    this.typography = typography;
    this.color = color;
    this.modifier = modifier;
    this.changedBits = changedBits;
    this.defaultBits = defaultBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    o_2 composer = (o_2) composerArg;
    int changedBits = ((Integer) flagsArg).intValue();
    // Only changedBits is combined with 1 before w0_2.b, and defaultBits reaches Styled unchanged:
    // stored values 8 and 2 arrive as w0_2.b(9) and 2.
    int changedFlags = w0_2.b(this.changedBits | 1);
    ListHelper.Styled(typography, color, modifier, composer, changedFlags, defaultBits);
    return Unit.INSTANCE;
  }
}
