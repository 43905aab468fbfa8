/*
 * Two-argument callback that invokes the wrapped h_2 content with the same composer and 0, or
 * calls composer.P when composer.w rejects the incoming flags.
 */
package app.ui.compose;

import en.n_2;

import kotlin.Unit;

import app.runtime.o_2;

import ui.slots.h_2;

public final class ZeroArgLambda implements n_2 {

  public final h_2 content;

  public ZeroArgLambda(h_2 content) {
    this.content = content;
  }

  @Override
  public final Object invoke(Object composerArg, Object flagsArg) {
    o_2 composer = (o_2) composerArg;
    int changedBits = ((Integer) flagsArg).intValue();
    // Flags whose low two bits equal 2, such as 2 or 10, make defaults false.
    boolean defaults = (changedBits & 3) != 2;
    if (composer.w(changedBits & 1, defaults)) {
      content.invoke(composer, 0);
    } else {
      composer.P();
    }
    return Unit.INSTANCE;
  }
}
