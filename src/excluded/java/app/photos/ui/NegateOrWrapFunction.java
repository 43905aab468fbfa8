/*
 * Kind 0 negates an Integer; other kinds delegate to e_2.a.
 */
package app.photos.ui;

import kotlin.jvm.functions.Function1;

import yads.e_2;

public final class NegateOrWrapFunction implements Function1 {
  public final int kind;

  public NegateOrWrapFunction(int i) {
    this.kind = i;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        // 5 becomes -5; Integer.MIN_VALUE overflows back to itself, and a null argument throws on
        // unboxing.
        return Integer.valueOf(-((Integer) obj).intValue());
      default:
        return e_2.a(obj);
    }
  }
}
