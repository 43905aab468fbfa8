/*
 * Routes a one-argument call to the stored target by kind: kind 0 unboxes a Boolean into an f2_2,
 * and other kinds pass the value unchanged to i0_2.b.
 */
package app.compose.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import app.runtime.i0_2;

public final class ValueFunction1 implements Function1 {

  public final int kind;
  public final Object target;

  public ValueFunction1(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0: {
        // A null or non-Boolean value fails here before anything is stored.
        boolean loc = (Boolean) value;
        ((f2_2) target).setValue(loc);
        return Unit.a;
      }
      default: {
        ((i0_2) target).b(value);
        return Unit.a;
      }
    }
  }
}
