package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import e4.q_2;

/**
 * Bridge Function1 adapter that stores the width when `isSet` is false and discards it otherwise.
 */

public final class OffsetFunction1 implements Function1 {

  public final boolean isSet;
  public final f2_2 state;

  public OffsetFunction1(f2_2 state, boolean isSet) {
    this.isSet = isSet;
    this.state = state;
  }

  @Override
  public final Object invoke(Object value) {
    // Throws ClassCastException if value is not a q_2, even when isSet is true.
    q_2 size = (q_2) value;
    if (!isSet) {
      // Stores the high 32 bits of the packed long. For example, (100L << 32) | 50 stores 100.
      state.setValue((int)(size.a >> 32));
    }
    return Unit.a;
  }
}
