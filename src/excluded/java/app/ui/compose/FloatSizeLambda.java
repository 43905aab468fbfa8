/*
 * Two-argument callback that renders ListScreen.SizedItem with the captured elevation, passing
 * w0_2.b of the stored changedBits with bit 1 set.
 */
package app.ui.compose;

import en.n_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class FloatSizeLambda implements n_2 {

  public final int changedBits;

  public final float elevation;

  public FloatSizeLambda(int changedBits, float elevation) {
    this.elevation = elevation;
    this.changedBits = changedBits;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    o_2 composer = (o_2) composerArg;
    int changedBits = ((Integer) flagsArg).intValue();
    // For example, a stored changedBits of 4 becomes 4 | 1 = 5 before w0_2.b, while an odd value
    // such as 5 stays unchanged.
    int changedFlags = w0_2.b(this.changedBits | 1);
    ListScreen.SizedItem(elevation, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
