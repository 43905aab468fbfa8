/*
 * Kind 0 negates an Integer; other kinds delegate to th1.e.
 */
package app.photos.ui;

import kotlin.jvm.functions.Function1;

import yads.th1;

public final class NegateOrUnboxFunction implements Function1 {
  public final int kind;

  public NegateOrUnboxFunction(int i) {
    this.kind = i;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        // Negation wraps on overflow: 5 gives -5, but Integer.MIN_VALUE gives itself; null throws
        // NullPointerException.
        return Integer.valueOf(-((Integer) obj).intValue());
      default:
        return th1.e(obj);
    }
  }
}
