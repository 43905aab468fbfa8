/*
 * Writes into a shared f2_2 flag from a one-argument call, choosing the written value by kind.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import m2.b_2;

/**
 * Bridge Function1 adapter that updates an enable flag based on the different branches.
 */

public final class FlagFunction1 implements Function1 {
  public final int kind;
  public final f2_2 state;

  public FlagFunction1(f2_2 state, int kind) {
    this.state = state;
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        // The value must be a non-null Boolean; unboxing null throws NullPointerException before
        // anything is stored.
        boolean loc = (Boolean) value;
        state.setValue(loc);
        return Unit.a;
      }
      default: {
        b_2 it = (b_2) value;
        // Any kind other than 0 ignores the b_2 it receives and always stores true.
        state.setValue(true);
        return Unit.a;
      }
    }
  }
}
