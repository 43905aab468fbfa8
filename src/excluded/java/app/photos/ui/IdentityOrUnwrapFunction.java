/*
 * One-argument function whose behaviour depends on kind.
 */
package app.photos.ui;

import kotlin.jvm.functions.Function1;

import yads.l12;

public final class IdentityOrUnwrapFunction implements Function1 {
  public final int kind;

  public IdentityOrUnwrapFunction(int i) {
    this.kind = i;
  }

  @Override // kotlin.jvm.functions.Function1
  public final Object invoke(Object obj) {
    switch (this.kind) {
      case 0:
        Integer num = (Integer) obj;
        // Unboxing here makes a null argument throw NullPointerException, although the same
        // Integer object is returned: 7 returns 7.
        num.intValue();
        return num;
      default:
        return l12.a(obj);
    }
  }
}
