/*
 * Maps a one-argument call by kind: kind 0 only casts the value to b_2 and returns Unit, while any
 * other kind returns vg2.c applied to the value.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m2.b_2;

import yads.vg2;

public final class DispatchFunction1 implements Function1 {
  public final int kind;

  public DispatchFunction1(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        b_2 it = (b_2) value;
        return Unit.a;
      }
      default: {
        return vg2.c(value);
      }
    }
  }
}
